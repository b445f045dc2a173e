/*
 * Declares a subclass of BaseParam built from an ActionParam2 that adds nothing.
 */
package unnamed

class ParamHandler(param: ActionParam2) : BaseParam(param)
