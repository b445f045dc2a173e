package unnamed

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputSendMode

/**
 * Whether the rich input may switch back to typing.
 */
object SendModeChecker {

    /**
     * From voice mode always; in the V3 layout also from text mode while its keyboard is down
     * (the switch then brings the keyboard up).
     */
    @JvmStatic
    fun canSwitchToText(revampV3: Boolean, mode: RichInputSendMode?, keyboardVisible: Boolean): Boolean {
        return mode == RichInputSendMode.Voice || (revampV3 && !keyboardVisible)
    }
}
