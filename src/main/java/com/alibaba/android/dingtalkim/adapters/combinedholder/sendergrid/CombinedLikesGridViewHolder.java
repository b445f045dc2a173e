package com.alibaba.android.dingtalkim.adapters.combinedholder.sendergrid;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.animator.BaseConsecutiveClickAnimator;

/**
 * The combined row of likes: its parts used by the chat list.
 */
public final class CombinedLikesGridViewHolder {
    private CombinedLikesGridViewHolder() {
    }

    /** The feedback of a like +1 tapped several times in a row. */
    public static class ImConsecutiveLikeAnimator extends BaseConsecutiveClickAnimator {
        public ImConsecutiveLikeAnimator(Context context) {
            super(context);
        }
    }
}
