package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The box at the top of a chat page that shows the chat's title and, under it, a subtitle.
 */
public class OneBoxView extends LinearLayout {

    public OneBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
