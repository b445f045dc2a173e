package unnamed

/**
 * One of the four init modules that ModuleLoader sets up in a fixed order.
 */
class SecondInitModule
