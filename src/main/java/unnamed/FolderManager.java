/*
 * Holds the calendar folders in one shared instance. They are read lazily from a JSON array in
 * SharedPreferences the first time a getter runs, and again on each loadFolders call. Each read
 * sorts the rows by order and rebuilds the group-to-folders map, and each save serializes the
 * whole in-memory list back. Listeners get a copied snapshot after loadFolders.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.calendar.data.listener.OnCalendarWidgetFolderLoadListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The calendar folders of the user (groups of folders and the folders in them) with their on/off
 * choices, kept in SharedPreferences. Without a calendar server the list is what was saved on
 * this device; before anything is saved it holds the user's own calendar: one group with one
 * folder.
 */
public final class FolderManager {
    /** The group and folder of the user's own calendar. */
    public static final String GROUP_MINE = "mine";
    public static final String FOLDER_MINE = "mine_default";

    private static final String PREFS_NAME = "calendar_folders";
    private static final String KEY_FOLDERS = "folders";
    private static final FolderManager INSTANCE = new FolderManager();

    /**
     * Copy-on-write, so listeners can be added or removed while loadFolders is iterating them.
     */
    private final List<OnCalendarWidgetFolderLoadListener> listeners = new CopyOnWriteArrayList<>();
    private final List<FolderItemData> folders = new ArrayList<>();
    /**
     * Derived from folders by rebuildMap on each read; its insertion order follows the sorted
     * folder order.
     */
    private final Map<String, List<FolderItemData>> folderMap = new LinkedHashMap<>();
    /**
     * Set after the first read, so later getters reuse the in-memory rows instead of rereading
     * storage.
     */
    private boolean loaded;

    private FolderManager() {
    }

    public static FolderManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnCalendarWidgetFolderLoadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnCalendarWidgetFolderLoadListener listener) {
        listeners.remove(listener);
    }

    /** Reads the folders from storage and tells the listeners. */
    public void loadFolders() {
        List<FolderItemData> snapshot;
        synchronized (this) {
            read();
            // The copy is taken under the lock and the listeners run outside it, so the list they
            // receive does not change when the manager later rereads.
            snapshot = new ArrayList<>(folders);
        }
        WeatherLogger.log("FolderManager", " loaded ", String.valueOf(snapshot.size()), " folders");
        for (OnCalendarWidgetFolderLoadListener listener : listeners) {
            listener.loadComplete(snapshot);
        }
    }

    /** Every group and folder, in their order; the list itself, so a sort applies to it. */
    public synchronized List<FolderItemData> getFolders() {
        ensureLoaded();
        // Callers share this list, and a later read clears and refills it in place.
        return folders;
    }

    /** The folders of each group, keyed by group id, in their order. */
    public synchronized Map<String, List<FolderItemData>> getFolderMap() {
        ensureLoaded();
        return folderMap;
    }

    /** Whether the folder is switched on: its own choice and, for a folder, its group's. */
    public synchronized boolean isFolderShown(String folderId) {
        ensureLoaded();
        for (FolderItemData folder : folders) {
            if (folder.getId() != null && folder.getId().equals(folderId)) {
                return folder.isChecked() && folder.isEnabled();
            }
        }
        // An id not in the list counts as shown.
        return true;
    }

    public void saveFolders(List<FolderItemData> changed) {
        if (changed == null || changed.isEmpty()) {
            return;
        }
        // The argument is only checked for null or emptiness; what gets written is the whole
        // current folders list.
        write();
    }

    public void saveFolder(FolderItemData changed) {
        if (changed == null) {
            return;
        }
        write();
    }

    private void ensureLoaded() {
        if (!loaded) {
            read();
        }
    }

    private void read() {
        folders.clear();
        folders.addAll(readStored());
        // Both missing and unreadable storage end here, which gives the default group and folder.
        if (folders.isEmpty()) {
            folders.addAll(defaultFolders());
        }
        // Collections.sort is stable, so rows with equal order keep their stored order;
        // Integer.compare avoids the overflow a subtraction could give.
        Collections.sort(folders, new Comparator<FolderItemData>() {
            @Override
            public int compare(FolderItemData o1, FolderItemData o2) {
                return Integer.compare(o1.getOrder(), o2.getOrder());
            }
        });
        rebuildMap();
        loaded = true;
    }

    private void rebuildMap() {
        folderMap.clear();
        for (FolderItemData folder : folders) {
            // Group rows are not keyed, so with the defaults the map holds only "mine" ->
            // [mine_default].
            if (folder.isGroup() || folder.getGroupId() == null) {
                continue;
            }
            List<FolderItemData> list = folderMap.get(folder.getGroupId());
            if (list == null) {
                list = new ArrayList<>();
                folderMap.put(folder.getGroupId(), list);
            }
            list.add(folder);
        }
    }

    private synchronized void write() {
        JSONArray array = new JSONArray();
        try {
            for (FolderItemData folder : folders) {
                array.put(folder.toJson());
            }
        } catch (JSONException e) {
            WeatherLogger.log("FolderManager", " save failed: ", e.getMessage());
            return;
        }
        // A JSON error above returns first and leaves the stored array unchanged.
        prefs().edit().putString(KEY_FOLDERS, array.toString()).apply();
    }

    private List<FolderItemData> readStored() {
        List<FolderItemData> result = new ArrayList<>();
        String stored = prefs().getString(KEY_FOLDERS, null);
        if (stored == null) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                result.add(FolderItemData.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            WeatherLogger.log("FolderManager", " stored folders unreadable: ", e.getMessage());
            // One bad entry drops the whole list, so read falls back to the defaults rather than
            // keeping a partial list.
            result.clear();
        }
        return result;
    }

    private static List<FolderItemData> defaultFolders() {
        List<FolderItemData> result = new ArrayList<>();
        FolderItemData group = new FolderItemData();
        group.setId(GROUP_MINE);
        group.setGroupId(GROUP_MINE);
        group.setGroup(true);
        group.setName(ResourceUtils.getString(R.string.dt_calendar_folder_group_mine));
        group.setOrder(0);
        result.add(group);
        FolderItemData folder = new FolderItemData();
        folder.setId(FOLDER_MINE);
        folder.setGroupId(GROUP_MINE);
        folder.setParentId(GROUP_MINE);
        folder.setName(ResourceUtils.getString(R.string.dt_calendar_folder_mine));
        // Order 0 for the group and 1 for its folder keeps the folder after the group once sorted.
        folder.setOrder(1);
        result.add(folder);
        return result;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
