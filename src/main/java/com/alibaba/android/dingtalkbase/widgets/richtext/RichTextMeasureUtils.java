package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * Measures rich text: the rich-text object of a message body, and the size a text takes in a
 * text view set up like the shown ones.
 */
public final class RichTextMeasureUtils {
    private RichTextMeasureUtils() {
    }

    /** The rich text (the object holding "items") of a message body, or null. */
    public static JSONObject toRichTextData(JSONObject body) {
        return RichTextJsonUtils.getRichTextObject(body);
    }

    /** The height the text takes in the view at the width. */
    public static int measureTextHeight(TextView view, int width, CharSequence text) {
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /** The width the text takes on one line in the view. */
    public static int measureSingleLineWidth(TextView view, CharSequence text) {
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
