package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The selection of a filter panel. A panel works on its own copy and writes it back here on
 * confirm (clearSelections, addSelection for each option, applySelections); applying makes it the
 * current selection and tells the listener.
 */
public class FilterPresenter {
    private final FilterData data;
    private final Set<String> pending = new LinkedHashSet<>();
    private List<String> current;
    private final OnFilterAppliedListener listener;

    /** Told of the applied selection, as "key=value" entries; null when nothing is selected. */
    public interface OnFilterAppliedListener {
        void onFilterApplied(List<String> selection);
    }

    public FilterPresenter(FilterData data, OnFilterAppliedListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public FilterData getData() {
        return data;
    }

    public boolean isSelected(String key, String value) {
        return current != null && current.contains(entry(key, value));
    }

    public void clearSelections() {
        pending.clear();
    }

    public void addSelection(String key, String value) {
        pending.add(entry(key, value));
    }

    public void applySelections() {
        current = pending.isEmpty() ? null : new ArrayList<>(pending);
        if (listener != null) {
            listener.onFilterApplied(current);
        }
    }

    /** The applied selection, or null when nothing is selected. */
    public List<String> getCurrentSelection() {
        return current;
    }

    private static String entry(String key, String value) {
        return key + "=" + value;
    }
}
