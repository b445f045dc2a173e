/*
 * Passes an ActionParam2 to ParamBase and adds no members.
 */
package unnamed

class ParamWrapper2(param: ActionParam2) : ParamBase(param) {

}
