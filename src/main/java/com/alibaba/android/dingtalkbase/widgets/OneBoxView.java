package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.onebox.IBackView;

import unnamed.R;

/**
 * The box at the top of a chat page that shows the chat's title and, under it, a subtitle. Its
 * title bar (one_box_layout_v2, or the view the page preloaded) holds the back key and what
 * follows it, the views before and after the title and subtitle, the menus on the right and a
 * line under the bar; views put left of the back key replace it in select mode.
 */
public class OneBoxView extends LinearLayout implements IBackView {

    /** Told when the box's content shows or hides. */
    public interface OnStatusChangeListener {
        /** isShow: the box's content (its boxes) is shown; isOneBoxVisible: the box view is visible. */
        void onStatusChanged(boolean isShow, boolean isOneBoxVisible);
    }

    private View barView;
    private OnStatusChangeListener statusChangeListener;
    private boolean contentShown;

    public OneBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A box with its title bar: layoutView when the page preloaded one, else one_box_layout_v2
     * (when withLayout) inflated here.
     */
    public OneBoxView(Context context, boolean withLayout, View layoutView) {
        super(context);
        setOrientation(VERTICAL);
        View bar = layoutView;
        if (bar == null && withLayout) {
            bar = LayoutInflater.from(context).inflate(R.layout.one_box_layout_v2, this, false);
        }
        if (bar != null) {
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            barView = bar;
        }
    }

    /** Whether the box has its title bar (else the one box center builds a plain one). */
    public boolean hasTitleBar() {
        return barView != null;
    }

    public TextView getBackView() {
        return barView == null ? null : (TextView) barView.findViewById(R.id.img_back);
    }

    public TextView getTitleView() {
        return barView == null ? null : (TextView) barView.findViewById(R.id.tv_one_box_title);
    }

    public TextView getSubTitleView() {
        return barView == null ? null : (TextView) barView.findViewById(R.id.tv_one_box_subtitle);
    }

    /** The subtitle with what follows it. */
    public View getSubtitleContainerView() {
        return barView == null ? null : barView.findViewById(R.id.ll_subtitle_container);
    }

    public LinearLayout getTitlePrefixContainer() {
        return container(R.id.ll_title_prefix_container);
    }

    public LinearLayout getTitleSuffixContainer() {
        return container(R.id.ll_title_suffix_container);
    }

    public LinearLayout getEllipsisContainer() {
        return container(R.id.ll_title_ellipsis_container);
    }

    public LinearLayout getRightMenuContainer() {
        return container(R.id.ll_right_menu_container);
    }

    public View getBottomLine() {
        return barView == null ? null : barView.findViewById(R.id.view_one_box_bottom_line);
    }

    /** The bar itself, which the box's background colour is set on. */
    public View getBarView() {
        return barView == null ? null : barView.findViewById(R.id.ll_one_box_bar);
    }

    /** Puts the view left of the back key (select mode's cancel). */
    public void addLeftView(View view) {
        LinearLayout left = container(R.id.ll_one_box_left_container);
        if (left == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        left.addView(view);
    }

    public void removeLeftViews() {
        LinearLayout left = container(R.id.ll_one_box_left_container);
        if (left != null) {
            left.removeAllViews();
        }
    }

    /** The line under the bar shows while the box's content is hidden (the bar alone). */
    public void refreshBottomLine() {
        View line = getBottomLine();
        if (line != null) {
            line.setVisibility(contentShown ? GONE : VISIBLE);
        }
    }

    @Override
    public void addBackSuffixView(View view) {
        LinearLayout suffix = container(R.id.ll_back_suffix_container);
        if (suffix != null && view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            suffix.addView(view);
        }
    }

    @Override
    public void removeAllBackSuffixView() {
        LinearLayout suffix = container(R.id.ll_back_suffix_container);
        if (suffix != null) {
            suffix.removeAllViews();
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusChangeListener = listener;
        if (listener != null) {
            listener.onStatusChanged(contentShown, getVisibility() == VISIBLE);
        }
    }

    /** The box's content (its boxes) shows or hides; the listener is told. */
    public void setContentShown(boolean shown) {
        contentShown = shown;
        refreshBottomLine();
        if (statusChangeListener != null) {
            statusChangeListener.onStatusChanged(shown, getVisibility() == VISIBLE);
        }
    }

    private LinearLayout container(int id) {
        View view = barView == null ? null : barView.findViewById(id);
        return view instanceof LinearLayout ? (LinearLayout) view : null;
    }

    /**
     * The subtitle a chat page shows: plain or styled text, the text to display in place of
     * either when set, how to cut it when too long, the unformatted source text, and what a tap
     * does.
     */
    public static class SubTitleData {
        private String text;
        private SpannableString spannableText;
        private SpannableString displayText;
        private TextUtils.TruncateAt ellipsize;
        private String originalText;
        private View.OnClickListener onClickListener;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public SpannableString getSpannableText() {
            return spannableText;
        }

        public void setSpannableText(SpannableString spannableText) {
            this.spannableText = spannableText;
        }

        public SpannableString getDisplayText() {
            return displayText;
        }

        public void setDisplayText(SpannableString displayText) {
            this.displayText = displayText;
        }

        public TextUtils.TruncateAt getEllipsize() {
            return ellipsize;
        }

        public void setEllipsize(TextUtils.TruncateAt ellipsize) {
            this.ellipsize = ellipsize;
        }

        public String getOriginalText() {
            return originalText;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
