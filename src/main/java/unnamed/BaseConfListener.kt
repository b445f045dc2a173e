package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * Hears the events of a class (a meeting in the classroom scene) for the session it is attached
 * to. Every event does nothing by default.
 */
open class BaseConfListener {
    private var session: IConfSession? = null

    fun attach(session: IConfSession?) {
        this.session = session
    }

    fun getSession(): IConfSession? = session

    /** The teacher gave the chalk (the right to write on the blackboard) to the participant. */
    open fun onMemberGotChalk(accountId: Long) {
    }
}
