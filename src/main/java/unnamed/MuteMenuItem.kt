/*
 * Drives the microphone entry of a conference menu. bind looks up the views and wires the click to
 * open the mute menu. resume subscribes to the local member's state changes and attaches a mic
 * state helper, and pause undoes both. Mic, audio-input, disconnect or sub-status changes rerun
 * refreshState, which picks the label and accessibility text, while input and disconnect changes
 * also show or dismiss a tip dialog. bind must run before resume or refreshState, since both read
 * lateinit views.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.AudioInputState
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService
import com.alibaba.android.teleconf.mozi.panel.control.common.MenuShowType
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu
import com.alibaba.android.teleconf.mozi.view.MicIconFontView
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 麦克风状态菜单
 */
class MuteMenuItem @JvmOverloads constructor(
        val showType: MenuShowType = MenuShowType.BOTTOM
) : BaseMenuItem(ConfMenu.Menu.Mute, showType), ISuspendable, ConfMember.StateChangeListener {
    companion object {
        /**
         * Rebuilds the bound init context, replacing only the last argument with this item's
         * rootView.
         */
        private fun openMenu(menu: MuteMenuItem, initContext: AbstractTeleConfView.InitContext, view: View) {
            ConfMenu.onMenuClick(menu.menu, AbstractTeleConfView.InitContext(initContext.context(), initContext.lifecycleOwner(), initContext.parentView(), initContext.controller(), initContext.session(), menu.rootView))
        }
    }

    private lateinit var iconTextView: MicIconFontView
    protected lateinit var descTextView: TextView
    private var session: IConfSession? = null
    private lateinit var selfPstnMicIcon: TextView
    private lateinit var selfPstnMicCornerIcon: TextView
    override fun getLayoutId(): Int {
        // Only DEFAULT uses the item layout; every other show type, including the BOTTOM default,
        // uses the tab layout.
        return if (showType == MenuShowType.DEFAULT) {
            R.layout.teleconf_layout_mozi_video_conf_bottom_mic_control_tab_item_v3
        } else {
            R.layout.teleconf_layout_mozi_video_conf_bottom_mic_control_tab_v3
        }
    }

    override fun bind(initContext: AbstractTeleConfView.InitContext) {
        super.bind(initContext)
        this.session = initContext.session()
        iconTextView = rootView.findViewById(R.id.tv_icon)
        iconTextView.setSlashLengthDiff(ChatDimens.micSlashLengthDiff)
        descTextView = rootView.findViewById(R.id.tv_label)
        val params = descTextView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        descTextView.layoutParams = params
        selfPstnMicIcon = rootView.findViewById(R.id.call_me_icon)
        selfPstnMicCornerIcon = rootView.findViewById(R.id.call_me_icon_corner)
        // The listener captures the initContext given to bind.
        rootView.setOnClickListener { v -> openMenu(this@MuteMenuItem, initContext, v) }
        iconTextView.bindSession(session)
    }

    private var muteDialog: DisconnectAudioTipPresenter? = null
    private var pstnMicHelper: MicStateHelper? = null
    override fun onStateChange(e: ConfMember.StateChange?) {
        // With a null event every stateType comparison is false, so nothing happens.
        val isInOutStateChange = e?.stateType == ConfMember.StateType.AudioInputState
        val isDisconnectStateChange = e?.stateType == ConfMember.StateType.DisconnectAudio
        // Sub-status changes refresh the label only when the flag is on, and they never affect the
        // dialog.
        if (FeatureFlags4.isAttendSubStatusEnabled() && e?.stateType == ConfMember.StateType.AttendSubStatus) {
            refreshState()
        }
        if (e?.stateType == ConfMember.StateType.Mic || isInOutStateChange || isDisconnectStateChange) {
            refreshState()
            if (isInOutStateChange || isDisconnectStateChange) {
                val disconnectService = session?.getAPI(DisconnectAudioService::class.java)
                // The tip shows only when the service reports disconnected and self input is not
                // Pstn; a missing service counts as connected. The presenter is created once and
                // reused, otherwise it is dismissed.
                if ((disconnectService?.isDisconnect ?: false) && (session?.self?.audioInputState !== AudioInputState.Pstn)) {
                    if (muteDialog == null) {
                        muteDialog = DisconnectAudioTipPresenter()
                        muteDialog!!.create(session, rootView)
                    }
                    muteDialog!!.show()
                } else {
                    muteDialog?.dismiss(true)
                }
            }
        }
    }

    /**
     * Reverses resume; the helper and dialog objects stay in their fields.
     */
    override fun pause(context: IPauseContext?) {
        session?.self?.removeStateChangeListener(this)
        pstnMicHelper?.release()
        muteDialog?.destroy()
    }

    /**
     * Updates the label style and the content description from the session's mic state.
     */
    fun refreshState() {
        // Only the disconnect and sub-code branches write descTextView.text; the other branches
        // set just the content description.
        val textStyle = ConfMenu.getTextStyle(menu, session)
        if (textStyle != null) {
            MenuTextStyler.applyStyle(rootView.context, null, descTextView, textStyle)
        }
        var textRes = R.string.dt_conf_cancel_mute
        // Example: with Pstn input and the mic open the description is conf_txt_mute_her, and with
        // the mic closed it stays dt_conf_cancel_mute.
        if (session?.self?.audioInputState == AudioInputState.Pstn) {
            if (session?.isMicOpen == true) {
                textRes = R.string.conf_txt_mute_her
            }
        } else if (session?.getAPI(DisconnectAudioService::class.java)?.isDisconnect == true) {
            textRes = R.string.dt_conf_connect_audio_title
            descTextView.text = ResourceUtils.getString(textRes)
        } else {
            // sub code 24 means the audio still has to be connected
            if (FeatureFlags4.isAttendSubStatusEnabled() && session?.self?.subCode == 24) {
                textRes = R.string.dt_conf_connect_audio_title
                descTextView.text = ResourceUtils.getString(textRes)
                rootView.contentDescription = ResourceUtils.getString(textRes)
                return
            }
            if (session?.isMicOpen == true) {
                textRes = R.string.conf_txt_mute_her
            }
        }
        rootView.contentDescription = ResourceUtils.getString(textRes)
    }

    override fun resume(context: IResumeContext?) {
        session?.self?.addStateChangeListener(this)
        // The helper is created once and rebound on each resume to the current views and self
        // member.
        if (pstnMicHelper == null) {
            pstnMicHelper = MicStateHelper()
        }
        pstnMicHelper!!.bind(session, selfPstnMicIcon, selfPstnMicCornerIcon, iconTextView, 0, session?.self)
        refreshState()
        // Shows the tip again only if one was created before.
        muteDialog?.show()
    }
}
