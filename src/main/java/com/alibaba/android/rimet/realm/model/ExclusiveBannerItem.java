package com.alibaba.android.rimet.realm.model;

/**
 * One banner: its image (a media id), the link it opens, how long it stays in milliseconds and,
 * for an operation task, the task, its version and where the banner sits in the task list.
 */
public class ExclusiveBannerItem {
    public String mediaId;
    public String url;
    public int duration;
    public String taskId;
    public long taskVersion;
    public int activityIndex;
    public int guideIndex;
}
