/*
 * Feeds operation tasks to the operation banner manager as a pushed global model, then checks what
 * ExclusiveBannerManager builds for an org. The task helper builds a banner task with a time
 * window and one guide per media id, push wraps tasks into one group for an org, and mediaIds
 * flattens the built items for ordered comparison. The tests show source 1 for a trial resource
 * read from shared preferences and source 2 for the tasks, each gated by a realm switch. Data
 * passed back through updateBannerData changes what the next build returns.
 */
package com.alibaba.android.rimet.realm.operation.banner;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerData;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerItem;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskBannerMobileGuideModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskBannerMobileModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskContentModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskDetailModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskGlobalModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskLifeCycle;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.OperationBannerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The banners of the exclusive home: which source they come from and which tasks they show. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveBannerManagerTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Every task shares type 9007 and version 1, so tasks differ only in priority, window and
     * media ids; each guide link is built from its media id, which keeps links distinct.
     */
    private static OperationTaskDetailModel task(String id, int priority, long start, long end, String... mediaIds) {
        OperationTaskDetailModel task = new OperationTaskDetailModel();
        task.taskId = id;
        task.taskType = 9007;
        task.priority = priority;
        task.version = 1L;
        task.lifecycle = new OperationTaskLifeCycle();
        task.lifecycle.startTime = start;
        task.lifecycle.endTime = end;
        task.taskContent = new OperationTaskContentModel();
        task.taskContent.bannerMobile = new OperationTaskBannerMobileModel();
        task.taskContent.bannerMobile.guideList = new ArrayList<>();
        for (String mediaId : mediaIds) {
            OperationTaskBannerMobileGuideModel guide = new OperationTaskBannerMobileGuideModel();
            guide.mediaId = mediaId;
            guide.link = "https://portal.example/" + mediaId;
            task.taskContent.bannerMobile.guideList.add(guide);
        }
        return task;
    }

    /**
     * Wraps the tasks in one group of the same type for the org and pushes it as a global update,
     * which the later builds in these tests draw on.
     */
    private static void push(long orgId, OperationTaskDetailModel... tasks) {
        OperationTaskModel group = new OperationTaskModel();
        group.orgId = orgId;
        group.taskType = 9007;
        group.taskList = Arrays.asList(tasks);
        OperationTaskGlobalModel pushed = new OperationTaskGlobalModel();
        pushed.taskModels = Collections.singletonList(group);
        OperationBannerManager.getInstance().onGlobalModelUpdate(pushed);
    }

    /**
     * Keeps item order, because the tests compare ordered lists.
     */
    private static List<String> mediaIds(ExclusiveBannerData data) {
        List<String> ids = new ArrayList<>();
        for (ExclusiveBannerItem item : data.items) {
            ids.add(item.mediaId);
        }
        return ids;
    }

    @Test
    public void operationTasksShowByPriorityUntilClosedOrOver() {
        long now = System.currentTimeMillis();
        // Three tasks for org 101; "over" has the highest priority, 9, but ended an hour ago, so
        // it is expected to be left out.
        push(101L, task("low", 1, now - HOUR, now + HOUR, "m1"),
                task("high", 5, now - HOUR, now + HOUR, "m2", "m3"),
                task("over", 9, now - 2 * HOUR, now - HOUR, "m4"));
        ExclusiveBannerManager manager = ExclusiveBannerManager.getInstance();
        // The switch is off until the realm turns it on.
        assertNull(manager.buildBannerData(101L));

        // Once the operation-banner switch is on, the build comes from source 2.
        GaeaConfigInterface.getInstance().updateSwitch("realm", "realm_operation_banner", true, null);
        ExclusiveBannerData data = manager.buildBannerData(101L);
        assertEquals(2, data.source);
        // "high" (priority 5) comes before "low" (priority 1), and its two guides keep their
        // order, giving m2, m3, m1.
        assertEquals(Arrays.asList("m2", "m3", "m1"), mediaIds(data));

        // The user closes the banners of the first task: the other task's banner stays.
        ExclusiveBannerData closed = new ExclusiveBannerData();
        closed.source = 2;
        closed.orgId = 101L;
        // Items 0 and 1 are m2 and m3, both from the first task, so passing them back closes that
        // task and only m1 stays.
        closed.items = data.items.subList(0, 2);
        manager.updateBannerData(closed);
        assertEquals(Collections.singletonList("m1"), mediaIds(manager.buildBannerData(101L)));
        // An org with no pushed tasks gets null.
        assertNull(manager.buildBannerData(0L));
    }

    @Test
    public void aTrialResourceComesFirstAndOnceShownGivesWayToTheTasks() {
        long now = System.currentTimeMillis();
        // One running task for org 202, so the tasks alone would give m9.
        push(202L, task("task", 1, now - HOUR, now + HOUR, "m9"));
        GaeaConfigInterface.getInstance().updateSwitch("realm", "realm_operation_banner", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("realm", "realm_plg_banner", true, null);
        // commit writes synchronously, so the resource, with id 7 and image media id "trial", is
        // stored before the first build reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("plg_config", Context.MODE_PRIVATE).edit()
                .putString("banner_resource", "{\"id\":7,\"imageMediaId\":\"trial\",\"url\":\"https://portal.example/trial\"}")
                .commit();

        ExclusiveBannerManager manager = ExclusiveBannerManager.getInstance();
        ExclusiveBannerData data = manager.buildBannerData(202L);
        // With both switches on and a resource stored, the trial resource wins: source 1, its id
        // as resourceId, and one item lasting 5000 ms.
        assertEquals(1, data.source);
        assertEquals(7L, data.resourceId);
        assertEquals(Collections.singletonList("trial"), mediaIds(data));
        assertEquals(5000, data.items.get(0).duration);

        // Passing the shown trial data back marks it as shown, so the next build falls back to the
        // task source.
        manager.updateBannerData(data);
        data = manager.buildBannerData(202L);
        assertEquals(2, data.source);
        assertEquals(Collections.singletonList("m9"), mediaIds(data));
    }
}
