package com.alibaba.android.dingtalkim.mgr.emotion;

import android.text.TextUtils;

/** Decides whether quick-praise styles from the server replace the ones kept on this device. */
public final class LikeEmotionMergePolicy {
    /** What to do with an answer from the server. */
    public enum Decision {
        /** The server's styles are newer: they replace the local ones. */
        REPLACE,
        /** The local styles are as new: they stay, and the check time is noted. */
        KEEP_LOCAL,
        /** The answer carries no styles: nothing changes. */
        IGNORE
    }

    private LikeEmotionMergePolicy() {
    }

    public static Decision decide(long localUpdateTime, long remoteUpdateTime, String remoteContent) {
        if (TextUtils.isEmpty(remoteContent)) {
            return Decision.IGNORE;
        }
        return remoteUpdateTime > localUpdateTime ? Decision.REPLACE : Decision.KEEP_LOCAL;
    }
}
