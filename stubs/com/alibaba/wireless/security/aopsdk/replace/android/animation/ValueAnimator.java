/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.animation;

public final class ValueAnimator {
    private ValueAnimator() {
    }

    public static void setRepeatCount(android.animation.ValueAnimator animator, int count) {
        animator.setRepeatCount(count);
    }
}
