package unnamed

import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager

/** Holds whether the agent's microphone is muted, and tells the assistant's views of a change. */
class AgentMuteController : BaseHandler() {
    @Volatile
    private var muted = false

    fun isMuted(): Boolean = muted

    fun setMuted(mute: Boolean) {
        if (muted == mute) return
        muted = mute
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
            ?.getViewControls()?.values?.forEach { it.onMute(mute) }
    }

    override fun onSessionDestroy() {
        muted = false
        super.onSessionDestroy()
    }
}
