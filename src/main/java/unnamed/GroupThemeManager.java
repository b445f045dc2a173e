/*
 * Keeps group themes by id in a process-wide LRU cache in front of the GROUP_THEME data source and
 * refreshes them from GroupThemeIService. fetchCurrentTheme sends the request with a
 * ThemeFetchCallback; a success converts the model and runs ThemeSaveTask on the "GroupTheme"
 * executor, which reaches saveGroupTheme2 through saveTheme, while error code 12080 runs
 * ThemeDeleteTask, which reaches deleteGroupTheme through deleteTheme. The read, save and delete
 * methods synchronize on the manager, so through the singleton their store and cache steps do not
 * interleave. Every method other than the constructors and the two static helpers first defers to
 * the installed ISurgeon when it supports its key.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalkim.chat.grouptheme.GroupThemeObject;
import com.alibaba.android.dingtalkim.chat.theme.idl.service.GroupThemeIService;
import com.alibaba.android.dingtalkim.db.DataSourceKeys;
import com.alibaba.android.dingtalkim.db.GroupThemeDataSource;
import com.alibaba.android.dingtalkim.models.idl.GroupThemeModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

public class GroupThemeManager {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created lazily under the class lock in getInstance.
     */
    public static GroupThemeManager instance;

    /**
     * Shared by all instances; default entry sizing caps it at eight themes.
     */
    public static final LruCache<String, GroupThemeObject> themeCache = new LruCache<>(8);

    public static synchronized GroupThemeManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "342408706")) {
            return (GroupThemeManager) surgeon.surgeon$dispatch("342408706", new Object[0]);
        }
        if (instance == null) {
            instance = new GroupThemeManager();
        }
        return instance;
    }

    private GroupThemeManager() {}

    public static boolean hasGroupTheme(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1084948813")) {
            return (Boolean) surgeon.surgeon$dispatch("1084948813", new Object[]{conversation});
        }
        if (conversation == null) {
            return false;
        }
        // Only the conversation's groupTheme extension is checked; neither cache nor store is
        // consulted.
        final String theme = conversation.extension("groupTheme");
        return !TextUtils.isEmpty(theme);
    }

    public synchronized GroupThemeObject getGroupTheme2(String themeId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2062751107")) {
            return (GroupThemeObject) surgeon.surgeon$dispatch("-2062751107", new Object[]{this, themeId});
        }
        // Returns null for an empty id or for a theme the store does not return.
        if (TextUtils.isEmpty(themeId)) {
            return null;
        }
        // A cache hit returns without touching the store; a miss falls through to the data source.
        final GroupThemeObject theme = themeCache.get(themeId);
        if (theme != null) {
            return theme;
        }
        final GroupThemeDataSource groupThemeDataSource =
                (GroupThemeDataSource) DataSourceRegistry.getInstance().getDataSource(DataSourceKeys.GROUP_THEME);
        final GroupThemeObject groupTheme = groupThemeDataSource.getGroupTheme(themeId);
        if (groupTheme != null) {
            // Cached under the loaded object's themeId rather than the argument; a null result is
            // not cached, so later lookups of a missing id query the store again.
            themeCache.put(groupTheme.themeId, groupTheme);
        }
        return groupTheme;
    }

    public final synchronized void deleteGroupTheme(String themeId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1176812237")) {
            surgeon.surgeon$dispatch("1176812237", new Object[]{this, themeId});
            return;
        }
        final GroupThemeDataSource groupThemeDataSource =
                (GroupThemeDataSource) DataSourceRegistry.getInstance().getDataSource(DataSourceKeys.GROUP_THEME);
        // Removes from the store before the cache; no empty-id check is made here.
        groupThemeDataSource.removeGroupTheme(themeId);
        themeCache.remove(themeId);
    }

    public final synchronized long saveGroupTheme2(GroupThemeObject next) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1083338796")) {
            return (Long) surgeon.surgeon$dispatch("-1083338796", new Object[]{this, next});
        }
        if (next == null) {
            return -1;
        }
        final GroupThemeDataSource groupThemeDataSource =
                (GroupThemeDataSource) DataSourceRegistry.getInstance().getDataSource(DataSourceKeys.GROUP_THEME);
        final long saveGroupTheme = groupThemeDataSource.saveGroupTheme(next);
        // A non-positive result counts as failure: it is logged and the cache keeps its old entry,
        // so the cache only gains themes the store accepted.
        if (saveGroupTheme <= 0) {
            UploadService.log("GroupTheme", "saveGroupTheme fail, id:" + next.themeId, "im");
        } else {
            themeCache.put(next.themeId, next);
        }
        return saveGroupTheme;
    }

    public void fetchCurrentTheme(String themeId, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1520461587")) {
            surgeon.surgeon$dispatch("-1520461587", new Object[]{this, themeId, height});
            return;
        }
        // An empty id returns without a request; height is passed to the service untouched.
        if (TextUtils.isEmpty(themeId)) {
            return;
        }
        final ThemeFetchCallback callback = new ThemeFetchCallback(this, themeId);
        final GroupThemeIService service = ServiceLocator2.get(GroupThemeIService.class);
        service.getCurrentTheme(themeId, height, callback);
    }

    /**
     * Carries the manager and requested themeId so the background tasks can reach both after the
     * response.
     */
    public static class ThemeFetchCallback extends LoadCallback<GroupThemeModel> {
        private static transient ISurgeon $surgeonFlag;

        public final GroupThemeManager manager;
        public final String themeId;

        public ThemeFetchCallback(GroupThemeManager manager, String themeId) {
            this.manager = manager;
            this.themeId = themeId;
        }

        @Override
        public void onLoadSuccess(GroupThemeModel data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-2110788355")) {
                surgeon.surgeon$dispatch("-2110788355", new Object[]{this, data});
                return;
            }
            final GroupThemeObject next = GroupThemeObject.fromGroupThemeModel(data);
            // Conversion happens on the callback's thread; the save runs on the "GroupTheme"
            // executor.
            DensityUtils.getExecutor("GroupTheme").start(new ThemeSaveTask(this, next));
        }

        @Override
        public void onException(String code, String reason, Throwable exception) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "881313995")) {
                surgeon.surgeon$dispatch("881313995", new Object[]{this, code, reason, exception});
                return;
            }
            UploadService.log("GroupTheme", com.alibaba.android.dingtalkbase.utils.StringUtils.concat("getTheme err ", code, reason), "im");
            // Only this code deletes the requested theme from store and cache; any other error is
            // just logged.
            if (TextUtils.equals(code, "12080")) {
                DensityUtils.getExecutor("GroupTheme").start(new ThemeDeleteTask(this));
            }
        }
    }

    /**
     * Saves the converted theme through the callback's manager.
     */
    public static class ThemeSaveTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public final ThemeFetchCallback callback;
        public final GroupThemeObject next;

        public ThemeSaveTask(ThemeFetchCallback callback, GroupThemeObject next) {
            this.callback = callback;
            this.next = next;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1729323176")) {
                surgeon.surgeon$dispatch("1729323176", new Object[]{this});
                return;
            }
            saveTheme(callback.manager, next);
        }
    }

    /**
     * Returns the data source result of saveGroupTheme2, or -1 for a null theme.
     */
    public static long saveTheme(GroupThemeManager groupThemeManager, GroupThemeObject next) {
        return groupThemeManager.saveGroupTheme2(next);
    }

    /**
     * Deletes the callback's requested themeId, not an id taken from the response.
     */
    public static class ThemeDeleteTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public final ThemeFetchCallback callback;

        public ThemeDeleteTask(ThemeFetchCallback loadableFetchCallback) {
            callback = loadableFetchCallback;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-78131287")) {
                surgeon.surgeon$dispatch("-78131287", new Object[]{this});
                return;
            }
            deleteTheme(callback.manager, callback.themeId);
        }
    }

    /**
     * Delegates to deleteGroupTheme on the given manager.
     */
    public static void deleteTheme(GroupThemeManager groupThemeManager, String themeId) {
        groupThemeManager.deleteGroupTheme(themeId);
    }
}
