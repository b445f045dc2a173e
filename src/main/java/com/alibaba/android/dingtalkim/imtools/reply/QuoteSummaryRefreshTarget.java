package com.alibaba.android.dingtalkim.imtools.reply;

/**
 * A shown quote whose summary is redrawn when the summary of its source message changes.
 */
public interface QuoteSummaryRefreshTarget {

    /** The id of the quoted (source) message. */
    long sourceMid();

    /** Redraws the summary; a non-positive id refreshes whatever the source. */
    void refresh(long messageId);
}
