/*
 * A user message view model built from an ActionParam2 that adds no members of its own.
 */
package unnamed

class FilterParamItem(param: ActionParam2): UserMsgViewModel(param) {

}
