/*
 * Holds the header buttons in a private list and mirrors every change into entriesData through
 * publish, which posts a fresh copy so observers never hold the mutable list. Lookups by id scan
 * in order and take the first match, so with duplicate ids only the first is found, updated or
 * removed. publish and setRefreshing use setValue, which is why all changes must run on the main
 * thread. entriesData starts as an empty list and refreshing as false.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The buttons of a home header, in order, observable as live data together with whether the
 * header is refreshing. Changes must be made on the main thread.
 */
public class EntryRepository {
    private final List<HeaderEntry> entries = new ArrayList<>();
    private final MutableLiveData<List<HeaderEntry>> entriesData = new MutableLiveData<>(Collections.emptyList());
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>(false);

    public List<HeaderEntry> getEntries() {
        // A copy, so callers changing it leave the repository untouched.
        return new ArrayList<>(entries);
    }

    public void setEntries(List<HeaderEntry> list) {
        entries.clear();
        if (list != null) {
            entries.addAll(list);
        }
        publish();
    }

    public void add(HeaderEntry entry) {
        entries.add(entry);
        publish();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public HeaderEntry find(String id) {
        for (HeaderEntry entry : entries) {
            // A null id never matches, and an entry whose id is null is never found.
            if (id != null && id.equals(entry.getId())) {
                return entry;
            }
        }
        return null;
    }

    public boolean contains(String id) {
        return find(id) != null;
    }

    public void removeAt(int index) {
        // An out-of-range index is ignored and nothing is published.
        if (index >= 0 && index < entries.size()) {
            entries.remove(index);
            publish();
        }
    }

    public boolean removeById(String id) {
        HeaderEntry entry = find(id);
        if (entry == null) {
            return false;
        }
        entries.remove(entry);
        publish();
        return true;
    }

    public void updateAt(int index, HeaderEntry entry) {
        if (index >= 0 && index < entries.size()) {
            entries.set(index, entry);
            publish();
        }
    }

    public boolean updateById(String id, HeaderEntry entry) {
        HeaderEntry old = find(id);
        if (old == null) {
            return false;
        }
        // The entry is replaced in place, so the buttons keep their order.
        entries.set(entries.indexOf(old), entry);
        publish();
        return true;
    }

    public LiveData<List<HeaderEntry>> entriesData() {
        return entriesData;
    }

    public LiveData<Boolean> refreshingData() {
        return refreshing;
    }

    public void setRefreshing(boolean value) {
        refreshing.setValue(value);
    }

    private void publish() {
        // Each publish sends a new list object, so observers never share the list this class keeps
        // changing.
        entriesData.setValue(new ArrayList<>(entries));
    }
}
