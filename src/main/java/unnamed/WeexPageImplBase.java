package unnamed;

/**
 * Base of a Weex page implementation, the type the wrappers of the runtime extend.
 */
public abstract class WeexPageImplBase {
}
