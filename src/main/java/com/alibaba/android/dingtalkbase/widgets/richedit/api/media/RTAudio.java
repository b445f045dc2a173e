package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

/**
 * An audio clip in the rich editor: its length.
 */
public class RTAudio extends RTMedia {

    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
