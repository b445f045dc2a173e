/*
 * Voice footer of the rich-edit toolbar. It stores a touch listener for the voice button and
 * attaches it to the VoiceFooterView each time a view is bound.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.IFooterHost
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceFooterView

class VoiceInputFooter(
    host: IFooterHost,
    inputFooterMap: MutableMap<RichEditButtonTypeEnum, BaseInputFooter>
) : BaseInputFooter(host, RichEditButtonTypeEnum.VOICE, inputFooterMap) {

    private var voiceFooterView: VoiceFooterView? = null
    private var voiceTouchListener: View.OnTouchListener? = null

    /**
     * Suppresses the lint check on touch listeners that do not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun bindView(footerView: View?) {
        super.bindView(footerView)
        // A view of any other type leaves voiceFooterView null, and the listener is not attached.
        voiceFooterView = footerView as? VoiceFooterView
        voiceFooterView?.setVoiceButtonTouchListener(voiceTouchListener)
    }

    override fun getLayoutId(): Int {
        return R.id.vs_voice_footer_view
    }

    /**
     * Only stores the listener, which reaches the view at the next bindView, so set it before
     * binding.
     */
    fun setVoiceTouchListener(touchListener: View.OnTouchListener?) {
        this.voiceTouchListener = touchListener
    }
}
