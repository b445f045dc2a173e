package unnamed

/**
 * Adds nothing; all behaviour comes from ParamBase.
 */
internal class ParamWrapper2(param: ActionParam2) : ParamBase(param) {

}
