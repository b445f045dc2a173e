/*
 * On class start, uploads this user's classroom version for the session's conference. Class stop
 * does nothing beyond the dispatch check that both methods begin with.
 */
package unnamed

import com.alibaba.android.dingtalk.classroom.biz.ClassroomSessionLifeCycleDispatch
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.jvm.Transient

class ClassroomLifeCycleListener : ClassroomSessionLifeCycleDispatch.ClassroomConfSessionLifeCycleListener {
    override fun onClassStart(session: IConfSession?) {
        val surgeon = `$surgeonFlag`
        // If the check passes, the receiver and session go to the flag's dispatch and the upload
        // is skipped.
        if (InstrumentAPI.support(surgeon, "1621841621")) {
            surgeon!!.`surgeon$dispatch`("1621841621", arrayOf<Any?>(this, session))
            return
        }
        // This is null when the session, self, uid or parse result is null.
        val myUid = session?.self?.uid?.parseUserId()
        if (session == null || myUid == null) {
            ClassroomLog.log("VersionModel", "onStartSession.uploadMyClassroomVersion, myUid=[${session?.self?.uid}]")
        }
        // This is reached in both cases, so missing values arrive here as null.
        VersionModel.uploadMyClassroomVersion(session?.confId, myUid, 2, null)
    }

    override fun onClassStop(session: IConfSession?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1242550733")) {
            surgeon!!.`surgeon$dispatch`("1242550733", arrayOf<Any?>(this, session))
        }
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
