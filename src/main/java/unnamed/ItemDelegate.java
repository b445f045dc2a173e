package unnamed;

/**
 * Handles the items of one kind for the factory that made it.
 */
public interface ItemDelegate {
    DelegateFactoryBase getFactory();
}
