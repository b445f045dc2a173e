package unnamed

/**
 * Hears whether inviting people into a meeting could start; a failure is told to the user.
 */
open class InviteMemberResultHandler {

    open fun onResult(started: Boolean, confId: String?) {
        ConfLog.log("InviteMemberResultHandler", "invite started=$started, confId=$confId")
        if (!started) {
            ToastUtils.showToast(R.string.un1_invite_unavailable)
        }
    }
}
