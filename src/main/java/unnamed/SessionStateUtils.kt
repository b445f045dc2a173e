package unnamed

import com.alibaba.android.sharpeyes.session.SessionState

/** Reads on an assistant session's state. */
object SessionStateUtils {
    /** Whether the session is still being set up: the agent is not yet connected. */
    @JvmStatic
    fun isOngoing(state: SessionState?): Boolean = state == SessionState.CREATING
}
