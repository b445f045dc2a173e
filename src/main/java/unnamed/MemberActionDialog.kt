/*
 * Builds and shows an alert dialog of actions for one meeting member. show takes the
 * MemberActionConfig from the options, or else from the session's own member, and keeps each
 * offered label and its Runnable at the same index, so a tapped item runs the matching action.
 * mute asks the session's ControlService to mute the member, and the user hears back only if it
 * fails.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.ControlService
import com.alibaba.android.mozisdk.utils.DDCallback

/**
 * The actions on one member of the meeting, offered in a list titled with the member's name.
 * Which actions show comes from the options' MemberActionConfig.
 */
object MemberActionDialog {

    /** How the dialog is shown: the actions it may offer. */
    class Options {
        var actionConfig: MemberActionConfig? = null
    }

    @JvmStatic
    fun show(context: Context?, fragmentManager: FragmentManager?, session: IConfSession?, member: ConfMember?, options: Options?) {
        // Nothing is shown without a context, session and member. A null fragment manager or null
        // options does not stop it.
        if (context == null || session == null || member == null) {
            return
        }
        val config = options?.actionConfig ?: MemberActionConfig.create(session, context)
        val labels = ArrayList<String>()
        val actions = ArrayList<Runnable>()
        // Mute is offered only when the config allows it and the member's microphone is open. It
        // is not offered when member is the very object session.getSelf() returns.
        if (config.canMute && member.isMicOpen && member !== session.getSelf()) {
            labels.add(context.getString(R.string.dt_conf_member_action_mute))
            actions.add(Runnable { mute(context, session, member) })
        }
        // When the member has no agent or no nick, the uid is the title.
        val title = member.agent?.userNick ?: member.uid
        val builder = AlertDialog.Builder(context).setTitle(title)
        if (labels.isEmpty()) {
            builder.setMessage(R.string.dt_conf_member_action_none)
        } else {
            // which indexes both lists, so labels and actions must be added in pairs.
            builder.setItems(labels.toTypedArray()) { _, which -> actions[which].run() }
        }
        builder.setNegativeButton(R.string.dt_common_cancel, null).show()
    }

    private fun mute(context: Context, session: IConfSession, member: ConfMember) {
        // Without a ControlService the mute request is dropped and nothing is shown.
        val service = session.getAPI(ControlService::class.java) ?: return
        service.muteMember(member, object : DDCallback<Void> {
            override fun onSuccess(result: Void?) {
            }

            override fun onFail(error: ErrorInfo?) {
                Toast.makeText(context.applicationContext, R.string.dt_conf_operation_failed_retry_later, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
