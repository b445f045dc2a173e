package unnamed;

import com.alibaba.android.teleplugin.home.video.entity.AvScheduleListItemType;

/**
 * An entry of the meeting schedule list: when it happens (epoch milliseconds, null when unknown)
 * how high it sorts (a higher priority comes first) and its kind (a scheduled meeting unless told).
 */
public class ScheduleItem {
    private final Long time;
    private final int priority;
    private final AvScheduleListItemType type;

    public ScheduleItem(Long time, int priority) {
        this(time, priority, AvScheduleListItemType.CONF);
    }

    public ScheduleItem(Long time, int priority, AvScheduleListItemType type) {
        this.time = time;
        this.priority = priority;
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public int getPriority() {
        return priority;
    }

    public AvScheduleListItemType getType() {
        return type;
    }
}
