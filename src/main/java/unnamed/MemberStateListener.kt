/*
 * Watches member state changes in the conference session that is current at construction, and
 * dismisses the held dialog when another member turns on the camera (type 2) or the microphone
 * (type 1). The listener registers itself in init, callers attach the dialog with
 * setDialogBuilder, and removeListener detaches it from the session.
 */
package unnamed

import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.dialog.TeleCommonAlertDialog

class MemberStateListener(type: Int): IConfSession.MemberListener {
    private val memberType: Int
    private var dialogBuilder: TeleCommonAlertDialog.Builder? = null
    /**
     * Captured once at construction, so if no session is current then nothing is registered.
     */
    private var session: IConfSession? = ConfEngine.getInstance().getCurrentSession()

    init {
        memberType = type
        session?.addMemberListener(this)
    }

    override fun onMemberAdd(conMember: ConfMember?) {
        // nothing
    }

    override fun onMemberRemove(member: ConfMember?) {
        // nothing
    }

    override fun onMemberStateChange(member: ConfMember.StateChange?) {
        if (member != null) {
            if (member.getMember()?.getAgent()?.participantId == session?.getSessionId()) {
                return
            }
            // 视频
            if (memberType == 2 && member.getStateType() == ConfMember.StateType.Camera
                && member.getMember()?.isCameraOpen == true) {
                // Dismisses only if a dialog was set, and with none set the change is ignored.
                dialogBuilder?.dismiss()
            }

            // 语音
            if (memberType == 1 && member.getStateType() == ConfMember.StateType.Mic
                && member.getMember()?.isMicOpen == true) {
                dialogBuilder?.dismiss()
            }
        }
    }

    fun setDialogBuilder(builder: TeleCommonAlertDialog.Builder?) {
        this.dialogBuilder = builder
    }

    fun removeListener() {
        session?.removeMemberListener(this)
    }
}
