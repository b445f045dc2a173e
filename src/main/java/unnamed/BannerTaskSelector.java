/*
 * Turns a list of operation tasks into an ordered list of carousel items. Tasks are copied and
 * sorted by descending priority, then by descending version. Only tasks of type 9007 survive, and
 * only if they have an id, are active at the given time and are not excluded. Each guide with a
 * media id in a surviving task becomes one BannerItem, until maxItem items exist. getEarliestTime
 * gives the next lifecycle start or end after now, so a caller knows when the active set can
 * change. Most methods first ask the shared $surgeonFlag hook whether it supports their id, and if
 * it does they return the hook's result instead of running their own body.
 */
package unnamed;

import com.alibaba.android.rimet.realm.operation.model.OperationTaskBannerMobileGuideModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskBannerMobileModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskContentModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskDetailModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskLifeCycle;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 轮播图选择器
 */
public final class BannerTaskSelector {
    /**
     * Read at the start of each method except compareByPriority; when it does not support that
     * method's id, the method's own body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 挑选出有效轮播图列表
     *
     * @param taskList     任务列表
     * @param now          当前时刻 毫秒
     * @param excludeTasks 即将展示或者已经展示的任务 taskId
     * @param maxItem      最大轮播图个数
     * @return sorted
     */
    public static List<BannerItem> select(final List<OperationTaskDetailModel> taskList, final long now,
                                   final Set<String> excludeTasks, final int maxItem) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1976922565")) {
            return (List<BannerItem>) surgeon.surgeon$dispatch("1976922565", new Object[]{taskList, now, excludeTasks, maxItem});
        }
        // A null or empty list, or a non-positive limit, gives an immutable empty list rather than
        // null.
        if (null == taskList || taskList.isEmpty() || maxItem <= 0) {
            return Collections.emptyList();
        }
        // A copy is sorted, so the caller's list keeps its order; the index i below counts
        // positions in this sorted copy, not in taskList.
        final List<OperationTaskDetailModel> sortedTaskList = new ArrayList<OperationTaskDetailModel>(taskList);
        Collections.sort(sortedTaskList, (o1, o2) -> compareByPriority(o1, o2));
        //最多取前 maxItem 个的轮播图
        final List<BannerItem> bannerItems = new ArrayList<BannerItem>(Math.min(taskList.size(), maxItem));
        for (int i = 0; i < sortedTaskList.size(); i++) {
            final OperationTaskDetailModel task = sortedTaskList.get(i);
            if (null == task) {
                continue;
            }
            // Checking for null first avoids unboxing a null type; any type other than exactly
            // 9007 is skipped.
            if (null == task.taskType || task.taskType != 9007) { //只有轮播图才关心
                continue;
            }
            if (isNullOrEmpty(task.taskId)) { //没有唯一 id ，过滤掉
                continue;
            }
            // Passing isActive also guarantees that lifecycle, startTime and endTime are non-null,
            // which the BannerItem construction below relies on when it reads task.lifecycle.
            if (!isActive(task, now)) { //无效的任务，过滤掉
                continue;
            }
            if (isInExcludedSet(task, excludeTasks)) { //即将或者已经展示，过滤掉
                continue;
            }
            final OperationTaskContentModel content = task.taskContent;
            if (null == content) {
                continue;
            }
            final OperationTaskBannerMobileModel banner = content.bannerMobile;
            if (null == banner) {
                continue;
            }
            final List<OperationTaskBannerMobileGuideModel> guideList = banner.guideList;
            if (null == guideList) {
                continue;
            }
            // 在可选范围内，进行创建轮播项
            for (int j = 0; j < guideList.size(); j++) {
                final OperationTaskBannerMobileGuideModel guide = guideList.get(j);
                if (null == guide) {
                    continue;
                }
                if (isNullOrEmpty(guide.mediaId)) { //没有资源 id ，过滤掉
                    continue;
                }
                bannerItems.add(new BannerItem(
                        // taskId
                        task.taskId,
                        // version
                        getVersionValue(task.version),
                        // taskListIndex
                        i,
                        // taskIndex
                        j,
                        // startTime 取任务生命周期开始时间
                        task.lifecycle.startTime,
                        // endTime 取任务生命周期结束时间
                        task.lifecycle.endTime,
                        // mediaId
                        guide.mediaId,
                        // link
                        guide.link,
                        // durationInMillis
                        chooseDuration(guide.duration, banner.duration)));
                // The limit is checked after each add. With maxItem 3 and tasks of two guides
                // each, the result is both guides of the first task plus the first guide of the
                // second task.
                if (bannerItems.size() == maxItem) {
                    return bannerItems;
                }
            }
        }
        return bannerItems;
    }

    /**
     * 获取下一次有任务生命周期的开始或者结束的时间 毫秒
     *
     * @param taskList 任务列表
     * @param now      当前时刻 毫秒
     * @return 下一次触发时间 毫秒
     */
    public static long getEarliestTime(final List<OperationTaskDetailModel> taskList, final long now) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1847155754")) {
            return (Long) surgeon.surgeon$dispatch("-1847155754", new Object[]{taskList, now});
        }
        // A null list gives -1, the same answer as a list with no future start or end.
        if (null == taskList) {
            return -1;
        }
        // Long.MAX_VALUE means no candidate yet. Example: with now=100 and lifecycles (50,200) and
        // (150,300), 50 is past, 200 becomes the candidate, then 150 replaces it, so 150 is
        // returned.
        long earliest = Long.MAX_VALUE;
        for (OperationTaskDetailModel task : taskList) {
            if (null == task) {
                continue;
            }
            final OperationTaskLifeCycle lifeCycle = task.lifecycle;
            if (null == lifeCycle) {
                continue;
            }
            final Long startTime = lifeCycle.startTime;
            final Long endTime = lifeCycle.endTime;
            // Only times strictly after now count, so a boundary equal to now is ignored.
            if (startTime != null && startTime > now && startTime < earliest) {
                earliest = startTime;
            }
            if (endTime != null && endTime > now && endTime < earliest) {
                earliest = endTime;
            }
        }
        return earliest == Long.MAX_VALUE ? -1 : earliest;
    }

    /**
     * 是否处于黑名单中
     *
     * @param task 任务
     * @param set 黑名单
     * @return 是否处于黑名单中
     */
    public static boolean isInExcludedSet(final OperationTaskDetailModel task, final Set<String> set) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "153520936")) {
            return (Boolean) surgeon.surgeon$dispatch("153520936", new Object[]{task, set});
        }
        // A null set means nothing is excluded. A task with a null taskId is never counted as
        // excluded.
        if (null == set) {
            return false;
        }
        return (null != task.taskId) && set.contains(task.taskId);
    }

    /**
     * 是否在有效的时间范围内
     *
     * @param task 任务
     * @param now  当前时刻 毫秒
     * @return 是否在有效的时间范围内
     */
    public static boolean isActive(final OperationTaskDetailModel task, final long now) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "882677635")) {
            return (Boolean) surgeon.surgeon$dispatch("882677635", new Object[]{task, now});
        }
        if (null == task) {
            return false;
        }
        final OperationTaskLifeCycle lifeCycle = task.lifecycle;
        if (null == lifeCycle) {
            return false;
        }
        if (null == lifeCycle.startTime || null == lifeCycle.endTime) {
            return false;
        }
        // The active window is half-open. With start 100 and end 200, now=100 is active and
        // now=200 is not, so a task whose start equals its end is never active.
        return (lifeCycle.startTime <= now && now < lifeCycle.endTime);
    }

    /**
     * 比较优先级 （优先级降序，然后版本降序）
     *
     * @param o1 对象1
     * @param o2 对象2
     * @return negative means less than, positive means greater than
     */
    public static int compareByPriority(final OperationTaskDetailModel o1, final OperationTaskDetailModel o2) {
        // The arguments are swapped so that higher values sort first, and a null task or priority
        // counts as 0. Example: priority 5 ranks before null. On a tie, the larger version ranks
        // first, and a full tie returns 0, so the stable Collections.sort keeps the input order.
        final int cmp = Integer.compare(getPriorityValue(o2 == null ? null : o2.priority), getPriorityValue(o1 == null ? null : o1.priority)); // desc
        if (0 == cmp) {
            return Long.compare(getVersionValue(o2 == null ? null : o2.version), getVersionValue(o1 == null ? null : o1.version)); // desc
        }
        return cmp;
    }

    /**
     * The guide's own duration is used if it is positive, otherwise the banner's duration if that
     * is positive, otherwise 5000 ms. Example: guide 0 and banner 8000 give 8000.
     */
    public static int chooseDuration(final Integer taskGuideDuration, final Integer taskBannerDuration) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "331112662")) {
            return (Integer) surgeon.surgeon$dispatch("331112662", new Object[]{taskGuideDuration, taskBannerDuration});
        }
        if (null != taskGuideDuration) {
            if (taskGuideDuration > 0) {
                return taskGuideDuration;
            }
        }
        if (null != taskBannerDuration) {
            if (taskBannerDuration > 0) {
                return taskBannerDuration;
            }
        }
        return 5 * 1000;
    }

    /**
     * The class is never instantiated; all its members are static.
     */
    private BannerTaskSelector() {
    }

    /**
     * 是否是空字符串
     */
    public static boolean isNullOrEmpty(java.lang.String str) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-624878898")) {
            return (Boolean) surgeon.surgeon$dispatch("-624878898", new Object[]{str});
        }
        return str == null || str.length() == 0;
    }

    /**
     * 优先级为空时按 0 处理
     */
    public static int getPriorityValue(final Integer value) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "993114467")) {
            return (Integer) surgeon.surgeon$dispatch("993114467", new Object[]{value});
        }
        // Mapping null to 0 lets the comparisons above work without unboxing a null.
        return value != null ? value : 0;
    }

    /**
     * 版本为空时按 0 处理
     */
    public static long getVersionValue(final Long value) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1616239654")) {
            return (Long) surgeon.surgeon$dispatch("-1616239654", new Object[]{value});
        }
        return value == null ? 0 : value;
    }
}
