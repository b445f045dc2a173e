/*
 * Starts the conference member-invite operation for an activity and an optional session, sending
 * its result to an InviteMemberResultHandler and passing null to start.
 */
package unnamed

import android.app.Activity
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.tele.mozi.operation.ConfInviteMemberOperation

class ConfInviteLauncher(
    private val activity: Activity,
    private val confSession: IConfSession?
) {
    fun inviteMembers() {
        ConfInviteMemberOperation(activity, confSession)
            .setResultHandler(InviteMemberResultHandler())
            .start(null)
    }
}
