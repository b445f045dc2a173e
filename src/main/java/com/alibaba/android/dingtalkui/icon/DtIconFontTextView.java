package com.alibaba.android.dingtalkui.icon;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/**
 * The UI kit's icon-font text view; it draws glyphs like {@link IconFontTextView}.
 */
public class DtIconFontTextView extends IconFontTextView {
    public DtIconFontTextView(Context context) {
        this(context, null);
    }

    public DtIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
