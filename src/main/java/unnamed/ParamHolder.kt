/*
 * A subclass of UserMsgViewModel with no members of its own.
 */
package unnamed

class ParamHolder(param: ActionParam2) : UserMsgViewModel(param)
