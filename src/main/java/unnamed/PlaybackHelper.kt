package unnamed

import android.app.Activity
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayerView
import com.alibaba.wukong.im.Message

/**
 * The playing side of a voice row: marks the bound message played once its clip starts, and
 * keeps what the row shows around the player (the transcript's state, whether the transcript is
 * loading, whether a play tip is shown).
 */
class PlaybackHelper {
    private var msgContext: ChatMsgContext? = null
    private var activity: Activity? = null
    private var rootView: View? = null
    private var playerView: VoicePlayerView? = null
    private var isSelf = false
    private var message: Message? = null

    /** The transcript's state (-1 none, 0 not translated, 1 translating, 2 translated, 3 failed). */
    var translateState: Int = -1
        private set
    var isLoading: Boolean = false
        private set
    private var playTipShown = false

    fun setup(msgContext: ChatMsgContext?, activity: Activity?, rootView: View, contentView: View,
              playerView: VoicePlayerView, isSelf: Boolean) {
        this.msgContext = msgContext
        this.activity = activity
        this.rootView = rootView
        this.playerView = playerView
        this.isSelf = isSelf
        playerView.setOnPlayStartListener { onPlayStart() }
    }

    fun bindMessage(message: Message) {
        this.message = message
        playTipShown = false
        playerView?.isActivated = !isSelf && !MessageFlags.isVoicePlayed(message)
    }

    private fun onPlayStart() {
        val bound = message ?: return
        MessageFlags.markVoicePlayed(bound)
        playerView?.isActivated = false
    }

    /** Whether a tip is shown next to the player (which needs the wider bubble). */
    fun hasPlayTip(): Boolean = playTipShown

    fun setPlayTipShown(shown: Boolean) {
        playTipShown = shown
    }

    fun setTranslateState(state: Int) {
        translateState = state
    }

    /** The transcript is being made: the player is dimmed a little meanwhile. */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        playerView?.alpha = if (loading) 0.7f else 1f
    }
}
