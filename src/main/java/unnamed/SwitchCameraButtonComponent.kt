/*
 * Title bar button that shows the switch camera icon. initView inflates its layout and sets the
 * icon text and accessibility description.
 */
package unnamed

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class SwitchCameraButtonComponent : TeleConfComponent() {
    /**
     * Assigned in initView, so reading it before that throws.
     */
    lateinit var iconView: IconFontTextView
    override fun layoutId(): Int {
        return R.layout.teleconf_layout_mozi_video_conf_title_icon_btn
    }

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        iconView = rootView.findViewById(R.id.tv_icon)
        iconView.setText(R.string.TL_switchcamera_24)
        iconView.contentDescription = iconView.context.getString(R.string.conf_txt_video_switch_camera)
    }
}
