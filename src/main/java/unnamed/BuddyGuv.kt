package unnamed

/**
 * View model of a message sent by a chat member (a buddy), built from the page's ActionParam2.
 */
open class BuddyGuv(param: ActionParam2) : UserMsgViewModel(param)
