/*
 * Keeps per-organization lists of type-9007 operation task details, persists them and
 * per-organization closed-task maps in user preferences, and turns them into banner items for
 * rendering. A global model update merges into the in-memory map, saves it and notifies. loadState
 * lazily restores the map once, and each public synchronized entry calls it before reading.
 * Closing a task records its lifecycle end time, which hides the task until that time; expired
 * closures are pruned when render items are read. While a listener is set, one delayed runnable on
 * the main handler fires at the nearest future lifecycle boundary across all organizations so the
 * listener can re-render.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.idl.OperationPlanI;
import com.alibaba.android.rimet.realm.idl.OperationRecordRequestModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskDetailModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskGlobalModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OperationBannerManager {
    private static final String KEY_STATE = "SESSION_OPERATION_BANNER_9007_STATE";
    private static final String KEY_CLOSED_PREFIX = "SESSION_OPERATION_BANNER_9007_CLOSED_";
    private static final String TAG = "OperationBanner";

    /**
     * Keyed by orgId; filled from preferences by loadState and replaced wholesale by
     * onGlobalModelUpdate.
     */
    public final Map<Long, List<OperationTaskDetailModel>> detailsByOrgId = new HashMap<>();
    /**
     * Set before parsing, so an empty or unparseable stored state is not retried later in the
     * process.
     */
    public boolean initialized;

    public Runnable changeListener;

    /**
     * notifyChanged reschedules for the next boundary before calling the listener, so the wake-ups
     * keep chaining while a listener is set.
     */
    public final Runnable scheduledRefresh = new Runnable() {
        @Override
        public void run() {
            OrgUtils.log(TAG, "lifecycle boundary reached");
            notifyChanged();
        }
    };

    public static class SingletonHolder {
        public static final OperationBannerManager INSTANCE = new OperationBannerManager();

        private SingletonHolder() {
        }

        public static OperationBannerManager getInstance() {
            return INSTANCE;
        }
    }

    public static OperationBannerManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private OperationBannerManager() {
    }

    public synchronized void onGlobalModelUpdate(OperationTaskGlobalModel model) {
        // Loading first makes the merge include persisted tasks instead of discarding them on the
        // first update after startup.
        loadState();
        Map<Long, List<OperationTaskDetailModel>> merged =
            OperationTaskMerger.merge(detailsByOrgId, model);
        // Clearing and refilling keeps the same final map instance that other methods hold.
        detailsByOrgId.clear();
        detailsByOrgId.putAll(merged);
        saveState();
        notifyChanged();
    }

    public synchronized void setChangeListener(Runnable listener) {
        changeListener = listener;
        // Removing the listener also cancels any pending wake-up.
        if (listener == null) {
            MainHandler.getHandler().removeCallbacks(scheduledRefresh);
            return;
        }
        // Persisted tasks must be loaded before scheduling, or no boundary would be found on a
        // cold start.
        loadState();
        scheduleRefresh();
    }

    public synchronized List<BannerItem> getRenderItems(long orgId) {
        loadState();
        List<OperationTaskDetailModel> taskDetails = detailsByOrgId.get(orgId);
        long now = DisplayUtils.getCurrentTime();
        // Besides returning ids, this drops expired closures and writes the pruned map back.
        Set<String> closedTaskIds = getClosedTaskIds(orgId, now);
        List<BannerItem> result = BannerTaskSelector.select(
            taskDetails, now, closedTaskIds, 35);
        // 35 is the cap handed to the selector, so a full list may mean items were cut off.
        if (result.size() == 35) {
            OrgUtils.log(TAG, "render items reached capacity, orgId=" + orgId);
        }
        return result;
    }

    public synchronized void closeTasks(long orgId, Set<String> taskIds) {
        loadState();
        // loadState runs before validation, so even a rejected call triggers the lazy load.
        if (orgId <= 0 || taskIds == null || taskIds.isEmpty()) {
            return;
        }
        Map<String, Long> pending = new HashMap<>();
        List<OperationTaskDetailModel> taskDetails = detailsByOrgId.get(orgId);
        if (taskDetails != null) {
            for (OperationTaskDetailModel detail : taskDetails) {
                if (detail == null || TextUtils.isEmpty(detail.taskId)) {
                    continue;
                }
                if (!taskIds.contains(detail.taskId)) {
                    continue;
                }
                // The end time becomes the closure's expiry, so a task without one cannot be
                // closed; requested ids absent from the current list are ignored too.
                if (detail.lifecycle == null || detail.lifecycle.endTime == null) {
                    continue;
                }
                pending.put(detail.taskId, detail.lifecycle.endTime);
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        Map<String, Long> closedTasks = loadClosedTasks(orgId);
        // A task closed again gets its stored expiry overwritten with the current end time.
        closedTasks.putAll(pending);
        saveClosedTasks(orgId, closedTasks);
        notifyChanged();
    }

    /**
     * Not synchronized and touches no shared state; only VIEW and CLICK are sent, and the result
     * is only logged.
     */
    public void reportAction(long orgId, String taskId, String action) {
        if (orgId <= 0 || TextUtils.isEmpty(taskId)) {
            return;
        }
        if (!"VIEW".equals(action) && !"CLICK".equals(action)) {
            return;
        }
        OperationPlanI operationPlan = ServiceLocator2.getService(OperationPlanI.class);
        if (operationPlan == null) {
            OrgUtils.log(TAG, "record abort, service is null");
            return;
        }
        String corpId = OrgUtils.getCorpId(orgId);
        if (TextUtils.isEmpty(corpId)) {
            // For example, orgId 42 with no corpId is sent as corpId "42".
            corpId = String.valueOf(orgId);
            OrgUtils.log(TAG, "record fallback corpId to orgId");
        }
        OperationRecordRequestModel request = new OperationRecordRequestModel();
        request.corpId = corpId;
        request.taskId = taskId;
        request.type = action;
        operationPlan.record(request, new LoadCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean obj) {
                OrgUtils.log(TAG, "record " + action + " success");
            }

            @Override
            public void onException(String errorCode, String errorMsg, Throwable throwable) {
                OrgUtils.log(TAG, "record " + action + " failed, code=" + errorCode + ", reason=" + errorMsg);
            }
        });
    }

    public final synchronized void scheduleRefresh() {
        MainHandler.getHandler().removeCallbacks(scheduledRefresh);
        if (changeListener == null) {
            return;
        }
        long now = DisplayUtils.getCurrentTime();
        long nextBoundary = Long.MAX_VALUE;
        // Wake up at the nearest upcoming lifecycle boundary across all orgs.
        for (List<OperationTaskDetailModel> taskDetails : detailsByOrgId.values()) {
            long candidate = BannerTaskSelector.getEarliestTime(taskDetails, now);
            // Only strictly future boundaries count; one equal to now would otherwise produce an
            // immediate repeat wake-up.
            if (candidate > now && candidate < nextBoundary) {
                nextBoundary = candidate;
            }
        }
        // No future boundary in any organization means nothing is posted.
        if (nextBoundary == Long.MAX_VALUE) {
            return;
        }
        // For example, now 1000 and nearest boundary 6000 post the refresh with a 5000 ms delay.
        MainHandler.getHandler().postDelayed(scheduledRefresh, Math.max(1L, nextBoundary - now));
    }

    public final void loadState() {
        if (initialized) {
            return;
        }
        initialized = true;
        String stateJson = PreferenceUtils2.getUserStringWithDefault(KEY_STATE, "");
        if (TextUtils.isEmpty(stateJson)) {
            return;
        }
        List<OperationTaskModel> tasks = JsonUtils.parseArray(stateJson, OperationTaskModel.class);
        if (tasks == null) {
            return;
        }
        for (OperationTaskModel model : tasks) {
            // Only entries with a positive orgId, task type 9007 and a non-empty list are
            // restored; a later entry with the same orgId replaces an earlier one.
            if (model == null || model.orgId == null || model.orgId <= 0) {
                continue;
            }
            if (model.taskType == null
                || model.taskType != 9007) {
                continue;
            }
            if (model.taskList == null || model.taskList.isEmpty()) {
                continue;
            }
            detailsByOrgId.put(model.orgId, model.taskList);
        }
    }

    public final void notifyChanged() {
        scheduleRefresh();
        Runnable listener = changeListener;
        if (listener != null) {
            listener.run();
        }
    }

    public final void saveState() {
        // Sorting the org ids gives a stable order in the stored JSON.
        List<Long> orgIds = new ArrayList<>(detailsByOrgId.keySet());
        Collections.sort(orgIds);
        List<OperationTaskModel> stored = new ArrayList<>(orgIds.size());
        for (Long orgId : orgIds) {
            OperationTaskModel taskModel = new OperationTaskModel();
            taskModel.orgId = orgId;
            taskModel.taskType = 9007;
            taskModel.taskList = detailsByOrgId.get(orgId);
            stored.add(taskModel);
        }
        PreferenceUtils2.putUserString(KEY_STATE, JSON.toJSONString(stored));
    }

    /**
     * The returned map is always non-null and may be modified by callers.
     */
    public final Map<String, Long> loadClosedTasks(long orgId) {
        String key = KEY_CLOSED_PREFIX + orgId;
        String closedJson = PreferenceUtils2.getUserStringWithDefault(key, "");
        if (TextUtils.isEmpty(closedJson)) {
            return new HashMap<>();
        }
        Map<String, Long> closedTasks = JsonUtils.parseObject(
            closedJson, new TypeReference<Map<String, Long>>() {
            });
        if (closedTasks == null) {
            // An unparseable value is deleted, so it is not parsed again on every read.
            PreferenceUtils2.removeUserValue(key);
            return new HashMap<>();
        }
        return closedTasks;
    }

    public final Set<String> getClosedTaskIds(long orgId, long now) {
        Map<String, Long> closedTasks = loadClosedTasks(orgId);
        if (closedTasks.isEmpty()) {
            return new HashSet<>();
        }
        boolean changed = false;
        // Iterating over a copy lets entries be removed from the map during the loop.
        for (Map.Entry<String, Long> entry : new ArrayList<>(closedTasks.entrySet())) {
            if (TextUtils.isEmpty(entry.getKey())
                || entry.getValue() == null
                || entry.getValue() <= now) {
                closedTasks.remove(entry.getKey());
                changed = true;
            }
        }
        if (changed) {
            saveClosedTasks(orgId, closedTasks);
        }
        return new HashSet<>(closedTasks.keySet());
    }

    public final void saveClosedTasks(long orgId, Map<String, Long> closedTasks) {
        String key = KEY_CLOSED_PREFIX + orgId;
        // An empty map deletes the key rather than storing an empty JSON object, so later reads
        // take the empty-string path.
        if (closedTasks == null || closedTasks.isEmpty()) {
            PreferenceUtils2.removeUserValue(key);
            return;
        }
        PreferenceUtils2.putUserString(key, JSON.toJSONString(closedTasks));
    }
}
