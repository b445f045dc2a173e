package unnamed;

/**
 * An entry of the meeting schedule list: when it happens (epoch milliseconds, null when unknown)
 * and how high it sorts (a higher priority comes first).
 */
public class ScheduleItem {
    private final Long time;
    private final int priority;

    public ScheduleItem(Long time, int priority) {
        this.time = time;
        this.priority = priority;
    }

    public Long getTime() {
        return time;
    }

    public int getPriority() {
        return priority;
    }
}
