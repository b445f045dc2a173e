package com.alibaba.android.dingtalkim.adapters.continuity;

/**
 * Where a message stands in a run of consecutive messages from the same sender in the chat list:
 * alone, first, in the middle or last of the run. Default means runs are not worked out, and the
 * message is drawn as on its own.
 */
public enum MessageSequence {
    Default,
    Standalone,
    Head,
    Middle,
    Tail
}
