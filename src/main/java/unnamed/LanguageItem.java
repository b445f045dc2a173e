package unnamed;

/**
 * One language of a meeting's interpretation: its place in the meeting's list, its code (the
 * "type" of the list, also the label of its mixed audio channel) and the name shown for it.
 * Items sort by their place in the list.
 */
public class LanguageItem implements Comparable<LanguageItem> {
    public int index;
    public String label;
    public String displayName;

    /** The language's code (its label). */
    public String getCode() {
        return label;
    }

    public String getLanguageCode() {
        return label;
    }

    public void setLanguageCode(String code) {
        this.label = code;
    }

    /** The name shown for the language (its display name). */
    public String getName() {
        return displayName;
    }

    @Override
    public int compareTo(LanguageItem other) {
        return Integer.compare(index, other == null ? Integer.MAX_VALUE : other.index);
    }

    @Override
    public String toString() {
        return "LanguageItem{index=" + index + ", label=" + label + ", displayName=" + displayName + "}";
    }
}
