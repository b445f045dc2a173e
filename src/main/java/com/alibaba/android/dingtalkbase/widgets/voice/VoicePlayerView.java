package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;
import java.util.Map;

/** The player of a voice clip that has an address (a URL or local path). */
public class VoicePlayerView extends BaseVoicePlayerView {
    private String url;
    private Map<String, String> extras;
    private Map<String, String> trackParams;

    public VoicePlayerView(Context context) {
        super(context);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the clip: its player id, address, loudness samples and length (ms); options are the
     * request options of the download, extras the clip's auth values, trackParams go into logs.
     */
    public void bindVoice(String id, String url, List<Integer> volumns, long duration,
                          Map<String, String> options, Map<String, String> extras, Map<String, String> trackParams) {
        bindCommon(id, volumns, duration);
        this.url = url;
        this.extras = extras;
        this.trackParams = trackParams;
    }

    /** Same as {@link #bindVoice}. */
    public void setVoiceData(String id, String url, List<Integer> volumns, long duration,
                             Map<String, String> options, Map<String, String> extras, Map<String, String> trackParams) {
        bindVoice(id, url, volumns, duration, options, extras, trackParams);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public Map<String, String> getTrackParams() {
        return trackParams;
    }

    @Override
    protected void requestAudioSource() {
        play(url);
    }
}
