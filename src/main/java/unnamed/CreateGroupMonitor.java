package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures one pass of the create-group panel: how long the member list and the group type
 * recommendation took, how many members there were, and how each step ended. commit() reports
 * the figures as a statistics event; finish() closes the pass when the create page opens.
 */
public class CreateGroupMonitor {
    private static final String TAG = "CreateGroupMonitor";
    private static volatile CreateGroupMonitor current;

    private final long uid;
    private long startTime;
    private long memberListStartTime;
    private long memberListEndTime;
    private long recommendStartTime;
    private long recommendEndTime;
    private int memberCount;
    private int distinctMemberCount;
    private boolean memberListSucceeded = true;
    private Boolean recommendSucceeded;
    private String errorCode;
    private String errorReason;

    public CreateGroupMonitor(long uid) {
        this.uid = uid;
    }

    /** Starts the pass; it becomes the one finish() closes. */
    public void start() {
        startTime = System.currentTimeMillis();
        current = this;
    }

    public void setMemberListStartTime(long time) {
        memberListStartTime = time;
    }

    public void setMemberListEndTime(long time) {
        memberListEndTime = time;
    }

    public void setMemberCount(int count) {
        memberCount = count;
    }

    public void setDistinctMemberCount(int count) {
        distinctMemberCount = count;
    }

    public void onMemberListFailed(String code, String reason) {
        memberListSucceeded = false;
        errorCode = code;
        errorReason = reason;
    }

    public void setRecommendStartTime(long time) {
        recommendStartTime = time;
    }

    public void setRecommendEndTime(long time) {
        recommendEndTime = time;
    }

    public void onRecommendSucceeded() {
        recommendSucceeded = Boolean.TRUE;
    }

    public void onRecommendFailed(String code, String reason) {
        recommendSucceeded = Boolean.FALSE;
        errorCode = code;
        errorReason = reason;
    }

    /** Reports the figures gathered so far. */
    public void commit() {
        Map<String, String> properties = new HashMap<>();
        properties.put("uid", String.valueOf(uid));
        properties.put("memberListCost", String.valueOf(memberListEndTime - memberListStartTime));
        properties.put("memberListSuccess", String.valueOf(memberListSucceeded));
        properties.put("memberCount", String.valueOf(memberCount));
        properties.put("distinctMemberCount", String.valueOf(distinctMemberCount));
        properties.put("recommendCost", String.valueOf(recommendEndTime - recommendStartTime));
        properties.put("recommendSuccess", String.valueOf(recommendSucceeded));
        if (errorCode != null) {
            properties.put("errorCode", errorCode);
            properties.put("errorReason", String.valueOf(errorReason));
        }
        ControlTracker.getStatistics().customEvent("im_create_group_panel", properties);
    }

    /** Closes the running pass (the create page opens); it logs how long the pass took. */
    public static void finish() {
        CreateGroupMonitor monitor = current;
        current = null;
        if (monitor != null) {
            Logger.i(TAG, "create group panel finished, cost=", System.currentTimeMillis() - monitor.startTime);
        }
    }
}
