/*
 * Passes its ActionParam2 straight to UserMsgViewModel and adds no members.
 */
package unnamed

class ReplyRequest(param: ActionParam2) : UserMsgViewModel(param)
