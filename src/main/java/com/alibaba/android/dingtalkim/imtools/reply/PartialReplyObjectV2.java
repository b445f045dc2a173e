package com.alibaba.android.dingtalkim.imtools.reply;

import java.io.Serializable;

/**
 * The second form of a partial reply: the snapshot of the selected text, what kind of content it
 * was taken from (e.g. "audio_transcript" for a voice message's transcript) and whether text was
 * cut off before and after it (shown as "...").
 */
public class PartialReplyObjectV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String snapshot;
    private String kind;
    private boolean hasLeading;
    private boolean hasTrailing;

    public PartialReplyObjectV2() {
    }

    public PartialReplyObjectV2(String snapshot, String kind, boolean hasLeading, boolean hasTrailing) {
        this.snapshot = snapshot;
        this.kind = kind;
        this.hasLeading = hasLeading;
        this.hasTrailing = hasTrailing;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getKind() {
        return kind;
    }

    public boolean getHasLeading() {
        return hasLeading;
    }

    public boolean getHasTrailing() {
        return hasTrailing;
    }
}
