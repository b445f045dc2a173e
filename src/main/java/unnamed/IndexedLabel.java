/*
 * Pairs an int index with a String label, both fixed at construction.
 */
package unnamed;

public class IndexedLabel {
    public final int index;
    public final String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
