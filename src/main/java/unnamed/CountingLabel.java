package unnamed;

/**
 * A label that also counts its events and the nanoseconds they took, for rate figures.
 */
public class CountingLabel extends IndexedLabel {
    public long count;
    public long elapsedNS;

    public CountingLabel(int index, String label) {
        super(index, label);
    }
}
