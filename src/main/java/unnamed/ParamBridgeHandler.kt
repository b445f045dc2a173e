/*
 * Passes its ActionParam2 straight to UserMsgViewModel and adds nothing else.
 */
package unnamed

class ParamBridgeHandler(param: ActionParam2) : UserMsgViewModel(param)
