/*
 * Loads the call-history rows for the current filter from a page kept in shared preferences and
 * pushes copies of them to the view. refreshHistory logs that the server is unreachable and posts
 * the reload to the main handler; onActivityCreated, invalidate and a change of filter all go
 * through it. Loading more only logs. Removals edit the in-memory rows, and the call and detail
 * actions start a one-to-one call or open the minutes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.home.history.ConfHistoryType;
import com.alibaba.android.teleplugin.home.video.history.IConfHistoryPresenter;
import com.alibaba.android.teleplugin.home.video.history.IConfHistoryView;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The call history of the meeting home page. Its pages come from the meeting server, and the first
 * page of each filter is kept on the device; without the server a reload shows the kept page, as
 * the server's answer would arrive, after the caller returns. Deleting removes rows here; the time
 * the history was last seen is kept on the device.
 */
public class ConfHistoryPresenter implements IConfHistoryPresenter {
    private static final String TAG = "ConfHistoryPresenter";
    private static final String PREFS = "tele_conf_settings";
    private static final String KEY_LAST_VIEWED = "conf_history_last_viewed";
    /**
     * Pages are stored for each filter under this prefix plus the enum name, e.g.
     * conf_history_page_CONF, in the same preferences file as the last-viewed time.
     */
    private static final String KEY_PAGE_PREFIX = "conf_history_page_";

    private IConfHistoryView view;
    private ConfHistoryType historyType;
    private final List<ConfRecordItem> records = new ArrayList<>();

    public ConfHistoryPresenter(IConfHistoryView view, ConfHistoryType historyType) {
        this.view = view;
        // A null filter falls back to ALL, and setHistoryType ignores null, so historyType is
        // never null.
        this.historyType = historyType != null ? historyType : ConfHistoryType.ALL;
    }

    @Override
    public ConfHistoryType getHistoryType() {
        return historyType;
    }

    @Override
    public void setHistoryType(ConfHistoryType type) {
        if (type == null || type == historyType) {
            return;
        }
        historyType = type;
        refreshHistory(type);
    }

    @Override
    public void refreshHistory(ConfHistoryType type) {
        DDLog.warn(TAG, "refreshHistory: no connection to the meeting server, type=", type);
        // The filter is fixed now, but the reload runs later on the main handler. If the filter
        // changes in the meantime, e.g. a CONF refresh followed by a switch to VIDEO_CALL, the
        // stale CONF task returns and only the VIDEO_CALL task fills the list.
        ConfHistoryType shown = type != null ? type : historyType;
        MainHandler2.getHandler().post(() -> {
            if (shown != historyType) {
                return;
            }
            // The rows are replaced wholesale by the kept page.
            records.clear();
            records.addAll(keptPage(shown));
            show();
        });
    }

    /** The first page of the filter as the server last answered it; empty when none is kept. */
    private static List<ConfRecordItem> keptPage(ConfHistoryType type) {
        Context context = AppContextHolder.getAppContext();
        String json = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_PAGE_PREFIX + type.name(), null);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        try {
            // The kept value is a JSON array of records. A stored null gives an empty list, and
            // unreadable text is logged and also gives an empty list.
            ConfRecordItem[] page = new Gson().fromJson(json, ConfRecordItem[].class);
            return page == null ? Collections.<ConfRecordItem>emptyList() : Arrays.asList(page);
        } catch (JsonSyntaxException e) {
            DDLog.warn(TAG, "kept history page unreadable, type=", type);
            return Collections.emptyList();
        }
    }

    @Override
    public void invalidate() {
        refreshHistory(historyType);
    }

    @Override
    public void loadRecordMore() {
        DDLog.warn(TAG, "loadRecordMore: no connection to the meeting server");
    }

    @Override
    public void removeRecord(ConfRecordItem item) {
        // A row is removed by ConfRecordItem equality, and the view is refreshed only when a row
        // was actually removed.
        if (item != null && records.remove(item)) {
            show();
        }
    }

    @Override
    public void removeBatchRecords(List<ConfRecordItem> items) {
        if (items != null && records.removeAll(items)) {
            show();
        }
    }

    /** Calls the other member of a one-to-one call again, by the name the record shows. */
    @Override
    public void gotoRecordCall(ConfRecordItem item) {
        Activity activity = view != null ? view.getActivity() : null;
        if (activity == null || item == null || TextUtils.isEmpty(item.targetUids)) {
            return;
        }
        // Only records that name exactly one uid are called again; "12,34" splits into two uids
        // and is skipped.
        String[] uids = item.targetUids.split(",");
        if (uids.length != 1) {
            return;
        }
        UserIdentityObject user = new UserIdentityObject();
        user.uid = BooleanUtils.toLong(uids[0].trim());
        user.nick = item.targetNicks;
        // A uid that comes out as 0 starts no call.
        if (user.uid != 0) {
            TelConfInterface.getInstance().quickStartCall(activity, user, null);
        }
    }

    /** Opens the minutes of the record, when it has some. */
    @Override
    public void gotoRecordDetail(ConfRecordItem item) {
        Activity activity = view != null ? view.getActivity() : null;
        if (activity == null || item == null || TextUtils.isEmpty(item.minutesUuid)) {
            return;
        }
        TelConfInterface.getInstance().navToMinutes(activity, Collections.singletonMap("uuid", item.minutesUuid));
    }

    @Override
    public void viewLastMessage() {
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            // apply() writes in the background; the stored value is wall-clock milliseconds.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong(KEY_LAST_VIEWED, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onActivityCreated() {
        refreshHistory(historyType);
    }

    @Override
    public void onResume() {
        // Pushes the current rows to the view again without reloading them.
        show();
    }

    @Override
    public void onDestroy() {
        // After this, show() and the goto actions do nothing; a reload that was already posted
        // still runs but reaches no view.
        view = null;
    }

    private void show() {
        if (view != null) {
            // A copy, so later edits of records don't change the list the view holds.
            view.refreshHistoryList(new ArrayList<>(records));
        }
    }
}
