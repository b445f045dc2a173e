package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/** An icon drawn with a left-to-right color gradient instead of one text color. */
public class GradientIconFontTextView extends IconFontTextView {
    private int[] gradientColors;

    public GradientIconFontTextView(Context context) {
        this(context, null);
    }

    public GradientIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The gradient's colors from left to right; fewer than two colors draw the text color. */
    public void setGradientColor(int[] colors) {
        gradientColors = colors;
        applyShader(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyShader(w);
    }

    private void applyShader(int width) {
        if (gradientColors == null || gradientColors.length < 2 || width <= 0) {
            getPaint().setShader(null);
            return;
        }
        getPaint().setShader(new LinearGradient(0, 0, width, 0, gradientColors, null, Shader.TileMode.CLAMP));
    }
}
