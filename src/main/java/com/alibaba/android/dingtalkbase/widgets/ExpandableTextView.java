package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;

/**
 * A text that shows one line while folded and all of it while unfolded. The fold state of each
 * text is kept in a map the owner shares (keyed by the owner's item id; a missing entry or TRUE
 * is folded, FALSE unfolded), so a recycled view shows the state of the item it is bound to. The
 * view is the click listener of its expand button. A listener hears whether the button is needed
 * (once the text is laid out), when a fold change starts and when it is done.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    private static final int FOLDED_LINES = 1;

    private OnExpandStateChangeListener listener;
    private Map<Object, Boolean> collapsedStatus;
    private Object key;
    private boolean collapsed = true;

    /** Hears the fold state of the text. */
    public interface OnExpandStateChangeListener {
        /** The fold change is done; isExpanded tells the new state. */
        void onExpandStateChanged(TextView view, boolean isExpanded);

        /** A fold change starts; canExpand tells whether the text can still unfold after it. */
        void onExpandStart(TextView view, boolean canExpand);

        /**
         * Whether the expand button is needed: VISIBLE when the folded text is cut off, else GONE;
         * textViewInitialized is false until the text has been laid out.
         */
        void onExpandButtonVisibilityUpdate(boolean textViewInitialized, int visibility);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLDED_LINES);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the text folded or unfolded as the map holds for the key. */
    public void setText(CharSequence text, Map<Object, Boolean> collapsedStatus, Object key) {
        this.collapsedStatus = collapsedStatus;
        this.key = key;
        Boolean stored = collapsedStatus != null ? collapsedStatus.get(key) : null;
        collapsed = stored == null || stored;
        setMaxLines(collapsed ? FOLDED_LINES : Integer.MAX_VALUE);
        setText(text);
        if (listener != null) {
            listener.onExpandButtonVisibilityUpdate(false, GONE);
        }
        post(this::reportButtonVisibility);
    }

    /** Unfolds the text. */
    public void expand() {
        setCollapsed(false);
    }

    /** The expand button was tapped: the text folds or unfolds. */
    @Override
    public void onClick(View v) {
        setCollapsed(!collapsed);
    }

    private void setCollapsed(boolean collapse) {
        if (listener != null) {
            listener.onExpandStart(this, collapse);
        }
        collapsed = collapse;
        if (collapsedStatus != null) {
            collapsedStatus.put(key, collapse);
        }
        setMaxLines(collapse ? FOLDED_LINES : Integer.MAX_VALUE);
        if (listener != null) {
            listener.onExpandStateChanged(this, !collapse);
        }
    }

    private void reportButtonVisibility() {
        Layout layout = getLayout();
        if (listener == null || layout == null) {
            return;
        }
        int lines = layout.getLineCount();
        boolean cutOff = collapsed
                ? lines > 0 && layout.getEllipsisCount(lines - 1) > 0
                : lines > FOLDED_LINES;
        listener.onExpandButtonVisibilityUpdate(true, cutOff ? VISIBLE : GONE);
    }
}
