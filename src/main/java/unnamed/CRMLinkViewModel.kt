package unnamed

/**
 * A link to a CRM record.
 */
open class CRMLinkViewModel(param: ActionParam2) : UserMsgViewModel(param)
