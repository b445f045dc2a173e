package unnamed;

/**
 * Base of the holders that keep views of a rendered template through weak references, so the
 * holder never keeps a view alive; subclasses add the references they need.
 */
public abstract class WeakRefHolderBase {
}
