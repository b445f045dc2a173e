package com.alibaba.android.dingtalk.wave.card.durbo.opt;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFastText;

import java.util.ArrayDeque;

/**
 * A pool of the text views and paints card text nodes use, made ahead (preload) so rendering a
 * card does not create them one by one.
 */
public class DurboTextProvider {
    private final ArrayDeque<View> views = new ArrayDeque<>();

    public void preload(Context context, int count) {
        for (int i = 0; i < count; i++) {
            views.addLast(new DXNativeFastText(context));
        }
    }

    /** A text view from the pool, or a new one when the pool is empty. */
    public View obtainTextView(Context context) {
        View view = views.pollFirst();
        return view != null ? view : new DXNativeFastText(context);
    }

    public TextPaint obtainTextPaint() {
        return new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    }
}
