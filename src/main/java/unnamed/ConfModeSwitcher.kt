package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream

/** The meeting screen's mode: shared screen or the members' videos. */
object ConfModeSwitcher {
    /** The label of the media server's stream that carries a shared screen. */
    const val SCREEN_SHARE_LABEL = "screen_share"

    /** The shared screen of the meeting, or null while nobody shares a screen. */
    @JvmStatic
    fun getScreenShare(session: IConfSession?): MoziRemoteStream? {
        return session?.mcsClient?.getMixedStreamByLabel(SCREEN_SHARE_LABEL)
    }
}
