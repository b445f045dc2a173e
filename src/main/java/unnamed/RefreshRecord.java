package unnamed;

/**
 * One tracked series of profile refresh requests: how many came and when the first one came.
 */
public class RefreshRecord {
    private int count;
    private long timestamp;

    public RefreshRecord(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
