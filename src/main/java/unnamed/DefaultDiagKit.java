package unnamed;

/**
 * The diagnosis kit of devices without a maker's diagnosis service: reports go nowhere.
 */
public final class DefaultDiagKit implements DiagKit {
    private static final DefaultDiagKit INSTANCE = new DefaultDiagKit();

    private DefaultDiagKit() {
    }

    public static DefaultDiagKit getInstance() {
        return INSTANCE;
    }
}
