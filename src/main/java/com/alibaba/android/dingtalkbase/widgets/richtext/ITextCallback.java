package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

/** How the host wants the text of a rich text shown and measured. */
public interface ITextCallback {

    boolean isAllowFontScale();

    int getRichTextDefaultTextSize();

    SpannableString handleEmotions(CharSequence text, float emotionSizeDp);

    void setTextViewParam(TextView textView);

    int calculationTextHeight(int width, CharSequence text);

    int calculationTextSingLineWidth(CharSequence text);

    /** Multiplies every text size; 1 keeps the sizes. */
    default float getTextZoomFactor() {
        return 1.0f;
    }

    /** A text view to measure with; null lets the rich text make a plain one. */
    default TextView createCalculationHeightTextView() {
        return null;
    }

    default TextView createCalculationHeightTextView(Context context) {
        return createCalculationHeightTextView();
    }

    default boolean isEnableTranslate() {
        return false;
    }

    /** The translated rich text; without a translator the text stays as it is. */
    default RichTextData translate(RichTextData data) {
        return data;
    }
}
