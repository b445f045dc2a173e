package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * Facts of a classroom meeting, read from the extra fields the server attached to it (the
 * classroom scene sets "whiteBoardEnable" to "1" when it creates one).
 */
object ClassroomConfUtils {

    /** The meeting has the whiteboard on; false without a session. */
    @JvmStatic
    fun isWhiteboardEnabled(session: IConfSession?): Boolean {
        return "1" == session?.remoteExtension?.getString("whiteBoardEnable")
    }
}
