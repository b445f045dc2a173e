package com.alibaba.android.dingtalkim.adapters.combinedholder.sendergrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Plays the arrival of messages that were just combined into a row: a "+N" badge that fades and
 * rises over the row, then tells the listener it is done.
 */
public class RealTimeCombineAnimatorView extends FrameLayout {
    private static final long DURATION_MS = 400L;

    /** The conversation the row belongs to. */
    public interface Host {
        long getConversationId();
    }

    private final TextView badge;
    private Host host;
    private ObjectAnimator animator;

    public RealTimeCombineAnimatorView(Context context) {
        this(context, null);
    }

    public RealTimeCombineAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        badge = new TextView(context);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public Host getHost() {
        return host;
    }

    /** Plays the arrival of the messages for the row at the position. */
    public void startAnimation(List<Message> messages, int position, AnimatorListenerAdapter listener) {
        reset();
        badge.setText("+" + (messages == null ? 0 : messages.size()));
        animator = ObjectAnimator.ofFloat(badge, "translationY", 0f, -getResources().getDisplayMetrics().density * 24);
        animator.setDuration(DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                badge.setAlpha(0f);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        badge.setAlpha(1f);
        animator.start();
    }

    /** Stops a running animation and clears the badge. */
    public void reset() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        badge.setTranslationY(0f);
        badge.setAlpha(0f);
    }
}
