package unnamed;

/**
 * One banner picked from the operation tasks: its task, the task's version, the task's place in
 * the sorted task list and the guide's place in the task, when the task runs, and the guide's
 * image (a media id), link and duration in milliseconds.
 */
public class BannerItem {
    public final String taskId;
    public final long taskVersion;
    public final int activityIndex;
    public final int guideIndex;
    public final Long startTime;
    public final Long endTime;
    public final String mediaId;
    public final String url;
    public final int duration;

    public BannerItem(String taskId, long taskVersion, int activityIndex, int guideIndex, Long startTime, Long endTime,
            String mediaId, String url, int duration) {
        this.taskId = taskId;
        this.taskVersion = taskVersion;
        this.activityIndex = activityIndex;
        this.guideIndex = guideIndex;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mediaId = mediaId;
        this.url = url;
        this.duration = duration;
    }
}
