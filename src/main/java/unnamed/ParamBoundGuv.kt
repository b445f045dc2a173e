/*
 * Passes its ActionParam2 straight to the BuddyGuv constructor and adds no behavior.
 */
package unnamed

class ParamBoundGuv(param: ActionParam2): BuddyGuv(param) {
}
