/*
 * Builds a UserMsgViewModel from an ActionParam2 without adding any members.
 */
package unnamed

class ParamWrapper(param: ActionParam2) : UserMsgViewModel(param)
