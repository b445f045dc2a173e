/*
 * A settings row with an icon, a title and a switch that turns the dev-tools setting on or off for
 * this view's setting scope. It listens for changes only between resume and pause, and it redraws
 * the switch from those callbacks.
 */
package unnamed

import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.DevToolsSetting
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class DevToolsSettingView : BaseSwitchSettingView(), OnSettingChangedListener {

  override fun onInit(initContext: AbstractTeleConfView.InitContext) {
    super.onInit(initContext)
    getIconView().setText(R.string.icon_develop_tool)
    getTitleView().setText(R.string.dt_conf_dev_tools_setting_title)
    // The click does not set the switch directly. It asks the setting for the opposite of the
    // current checked state, and the switch is redrawn when the setting reports the change.
    getSwitchView().setOnClickListener {
      val setting = getDevToolsSetting() ?: return@setOnClickListener
      setting.switch(!getSwitchView().isChecked())
    }
  }

  override fun pause(context: IPauseContext?) {
    super.pause(context)
    // Removing the listener here stops a paused view from receiving change callbacks.
    getDevToolsSetting()?.removeListener(this)
  }

  /**
   * The listener is added before the switch is synced from isDebugFloat(true). If no setting
   * exists for the scope, the switch shows off.
   */
  override fun resume(context: IResumeContext?) {
    super.resume(context)

    //注册监听器
    getDevToolsSetting()?.addListener(this)

    //更新UI
    updateSwitch(getDevToolsSetting()?.isDebugFloat(true) ?: false)
  }

  override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
    // Changes for other keys, and values that are not Boolean, are ignored.
    if (key == TeleSettingKey.DevTools && value is Boolean) {
      updateSwitch(value)
    }
  }

  fun getDevToolsSetting(): DevToolsSetting? {
    // Returns null when the scope has no DevTools setting or the setting is not a DevToolsSetting.
    return SettingManager.getSetting(getSettingScope(), TeleSettingKey.DevTools) as? DevToolsSetting
  }

  fun updateSwitch(isOn:Boolean){
    getSwitchView().setChecked(isOn)
  }
}
