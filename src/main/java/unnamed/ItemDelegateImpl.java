package unnamed;

/**
 * The delegate a factory makes, bound to that factory.
 */
public class ItemDelegateImpl implements ItemDelegate {
    public final DelegateFactoryBase factory;

    public ItemDelegateImpl(DelegateFactoryBase factory) {
        this.factory = factory;
    }

    @Override
    public DelegateFactoryBase getFactory() {
        return factory;
    }
}
