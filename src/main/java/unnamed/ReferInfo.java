package unnamed;

/**
 * Which mini app an offline page URL was opened from, and when that was last seen.
 */
public class ReferInfo {
    private final String url;
    private final String miniAppId;
    private final long modifyTime;

    public ReferInfo(String url, String miniAppId, long modifyTime) {
        this.url = url;
        this.miniAppId = miniAppId;
        this.modifyTime = modifyTime;
    }

    public String getUrl() {
        return url;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public long getModifyTime() {
        return modifyTime;
    }
}
