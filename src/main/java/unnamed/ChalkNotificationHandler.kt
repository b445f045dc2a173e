/*
 * When a member receives the chalk, shows a toast naming them, but only if they count as a student
 * and have a non-empty nickname.
 */
package unnamed

class ChalkNotificationHandler : BaseConfListener() {

    override fun onMemberGotChalk(accountId: Long) {
        super.onMemberGotChalk(accountId)

        val session = getSession()
        // The member is looked up by the account id as a string; a null session yields a null
        // member.
        val member = session?.getMember("$accountId")
        val userNick = member?.agent?.userNick
        if (RecordingChecker.isStudent(member) && !userNick.isNullOrEmpty()) {
            ToastManager.getInstance().show(
                ResourceUtils.getAppContext()?.getString(R.string.dt_classroom_give_chalk_to_student, userNick)
            )
        }
    }
}
