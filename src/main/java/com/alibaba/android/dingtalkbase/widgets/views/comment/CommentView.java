package com.alibaba.android.dingtalkbase.widgets.views.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * The like and comment bar under a message: the number of likes (highlighted once the user liked)
 * and of comments. Tapping like asks the listener to like or unlike; the bar waits for
 * {@link #onLikeFinish} before it takes another tap. Results for another message (key) are
 * ignored, since rows are reused.
 */
public class CommentView extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#FF747677");
    private static final int COLOR_SELECTED = Color.parseColor("#FF3296FA");

    /** What the user tapped. */
    public interface CommentViewListener {
        void commentClick();

        void likeGoodClick();

        void likeGoodCancelClick();
    }

    private final TextView likeView;
    private final TextView commentView;
    private CommentViewListener listener;
    private String key;
    private int likeCount;
    private int commentCount;
    private boolean likeSelected;
    private boolean likeEnabled = true;
    private boolean likePending;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        likeView = newItem(context);
        commentView = newItem(context);
        addView(likeView);
        addView(commentView);
        likeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeTapped();
            }
        });
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.commentClick();
                }
            }
        });
        render();
    }

    private static TextView newItem(Context context) {
        TextView item = new TextView(context);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        return item;
    }

    /** The message the bar belongs to; results with another key are ignored. */
    public void setKey(String key) {
        if (!TextUtils.equals(this.key, key)) {
            likePending = false;
        }
        this.key = key;
        render();
    }

    public void setLikeGoodCount(int count) {
        likeCount = Math.max(0, count);
        render();
    }

    public void setCommentCount(int count) {
        commentCount = Math.max(0, count);
        render();
    }

    public void setLikeGoodSelected(boolean selected) {
        likeSelected = selected;
        render();
    }

    public void setLikeGoodEnable(boolean enabled) {
        likeEnabled = enabled;
        render();
    }

    public void setCommentViewListener(CommentViewListener listener) {
        this.listener = listener;
    }

    /**
     * A like (cancel false) or unlike (cancel true) of the message with this key has ended; on
     * success the bar shows the new state and count.
     */
    public void onLikeFinish(String key, boolean cancel, boolean success) {
        if (!TextUtils.equals(this.key, key)) {
            return;
        }
        likePending = false;
        if (success) {
            if (cancel && likeSelected) {
                likeSelected = false;
                likeCount = Math.max(0, likeCount - 1);
            } else if (!cancel && !likeSelected) {
                likeSelected = true;
                likeCount++;
            }
        }
        render();
    }

    /** Puts the like back to what the server says: liked by anyone, and by the user. */
    public void resetLike(String key, boolean liked, boolean selfLiked) {
        if (!TextUtils.equals(this.key, key)) {
            return;
        }
        likePending = false;
        if (selfLiked != likeSelected) {
            likeCount = Math.max(selfLiked ? 1 : 0, likeCount + (selfLiked ? 1 : -1));
        }
        if (!liked) {
            likeCount = 0;
        }
        likeSelected = selfLiked;
        render();
    }

    private void onLikeTapped() {
        if (listener == null || likePending || !likeEnabled) {
            return;
        }
        likePending = true;
        render();
        if (likeSelected) {
            listener.likeGoodCancelClick();
        } else {
            listener.likeGoodClick();
        }
    }

    private void render() {
        likeView.setText(getResources().getString(R.string.im_chatv2_comment_like, likeCount));
        commentView.setText(getResources().getString(R.string.im_chatv2_comment_comment, commentCount));
        likeView.setTextColor(likeSelected ? COLOR_SELECTED : COLOR_NORMAL);
        commentView.setTextColor(COLOR_NORMAL);
        likeView.setEnabled(likeEnabled && !likePending);
    }
}
