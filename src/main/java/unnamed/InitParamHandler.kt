/*
 * Wraps an ActionParam2 in ParamBase and adds no members of its own.
 */
package unnamed

class InitParamHandler(initParam: ActionParam2) : ParamBase(initParam)
