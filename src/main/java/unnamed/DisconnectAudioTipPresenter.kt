/*
 * Shows a tooltip that tells the user conference audio is disconnected, anchored to a view. After
 * create stores the session and anchor, show builds or reuses a registered guide only while the
 * disconnect service reports a disconnect. It then posts a one-shot pre-draw action that hands the
 * guide back into the guide field. Tapping the tip closes it and asks the service to recover
 * audio, and dismissing it closes it. destroy releases the guide without dismissing it.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter
import com.alibaba.android.teleconf.widget.guide.TeleNewerGuideController

/**
 * 音频断开连接引导
 */
open class DisconnectAudioTipPresenter : TeleNewerGuidePresenter {

    private var confSession: IConfSession? = null
    private var anchorView: View? = null
    /**
     * Assigned only by PreDrawGuideAction, and only when the guide reports it should show, so a
     * newly created guide is not held here until the anchor's next pre-draw pass.
     */
    internal var guide: TeleGuide? = null

    override fun create(confSession: IConfSession?, anchorView: View?) {
        this.confSession = confSession
        this.anchorView = anchorView
    }

    override fun show() {
        scheduleGuide()
    }

    override fun destroy() {
        closeGuide(false)
    }

    override fun dismiss(flag: Boolean) {
        closeGuide(flag)
    }

    private fun scheduleGuide() {
        // Nothing is scheduled when audio is connected or no guide can be built; the pre-draw hook
        // also needs a non-null anchor.
        val guide: TeleGuide = ensureGuide() ?: return
        anchorView?.apply {
            OneShotPreDrawListener.add(this, PreDrawGuideAction(this, guide, this@DisconnectAudioTipPresenter))
        }
    }

    /**
     * Dismisses only when asked and the popup is showing, but releases the guide on every call
     * that finds one.
     */
    private fun closeGuide(dismiss: Boolean) {
        guide?.apply {
            if (dismiss && isShowing) {
                dismiss()
            }
            release()
        }
    }

    private fun ensureGuide(): TeleGuide? {
        if (!isAudioDisconnected) return null
        // Reuses the held guide only if it carries this presenter's type tag, moving it to the
        // current anchor; otherwise a fresh guide is registered.
        if (guide?.getTag("new_guide_type_disconnect_audio") as? Int == TYPE_DISCONNECT_AUDIO) {
            guide?.popup?.setAnchor(anchorView)
        } else {
            return createGuide()
        }
        return guide
    }

    private val isAudioDisconnected: Boolean
        get() =
            confSession?.getAPI(DisconnectAudioService::class.java)?.isDisconnect() ?: false

    /**
     * Returns null when there is no anchor view; the new guide is tagged so that ensureGuide can
     * recognise it later.
     */
    private fun createGuide(): TeleGuide? {
        return (anchorView ?: return null).run {
            val ctx = context
            val popup = DisconnectAudioTipPopup(ctx)
            popup.setTipText(ResourceUtils.getString(ctx, R.string.dt_conf_disconnect_audio_tips))
            popup.setAnchor(this)
            popup.setPlacement(2)
            popup.setOnTipClickListener {
                onRecoverAudioClick(ctx, it)
            }
            popup.setOffset(-DensityUtils.dpToPx(ctx, 8f))
            popup.setOnTipDismissListener {
                onTipDismissed()
            }

            val guide = TeleNewerGuideController.getInstance(ctx)
                .registerGuide(popup, 210, null, TeleGuideConfig(1, "conf_disconnect_audio_tips", confSession))
            guide.putTag(GUIDE_DISCONNECT_AUDIO, TYPE_DISCONNECT_AUDIO)
            guide
        }
    }

    /**
     * Closes the tip before requesting audio recovery, so it is not left on screen after the tap.
     */
    private fun onRecoverAudioClick(ctx: Context, view: View) {
        closeGuide(true)
        confSession?.getAPI(DisconnectAudioService::class.java)?.recoverAudio(ctx)
    }

    private fun onTipDismissed() {
        closeGuide(true)
    }

    companion object {
        private const val TYPE_DISCONNECT_AUDIO = 1
        private const val GUIDE_DISCONNECT_AUDIO = "new_guide_type_disconnect_audio"
    }

}
