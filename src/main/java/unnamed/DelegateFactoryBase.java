package unnamed;

/**
 * Makes item delegates.
 */
public abstract class DelegateFactoryBase {
    public abstract ItemDelegate createDelegate();
}
