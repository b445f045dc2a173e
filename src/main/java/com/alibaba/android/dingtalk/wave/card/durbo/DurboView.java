package com.alibaba.android.dingtalk.wave.card.durbo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.wave.card.durbo.opt.DurboTextProvider;
import com.alibaba.fastjson.JSONObject;

import unnamed.JsonColorUtil;
import unnamed.JsonUtil;
import unnamed.SizeUtil;

/**
 * A node of a card drawn by the durbo layout engine. A node has its style (background, border,
 * corner radii) and its layout (size, margins, paddings) from the card template; it is measured,
 * then rendered into its parent's frame as a native view placed at its margins. Sizes of -1 match
 * the parent, -2 wrap the content.
 */
public abstract class DurboView {

    /** How a node looks. */
    public static class ViewStyle {
        public int backgroundColor;
        public float topLeftRadius;
        public float topRightRadius;
        public float bottomLeftRadius;
        public float bottomRightRadius;
        public int borderWidth;
        public int borderColor;
    }

    /** Where a node sits and how big it is. */
    public static class LayoutStyle {
        public int width = -2;
        public int height = -2;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
    }

    private final Context context;
    protected DurboViewContext viewContext;
    protected final ViewStyle viewStyle = new ViewStyle();
    protected final LayoutStyle layoutStyle = new LayoutStyle();
    private int measuredWidth;
    private int measuredHeight;

    public DurboView(Context context, DurboViewContext viewContext, JSONObject declaredStyle, JSONObject stretchStyle) {
        this.context = context;
        this.viewContext = viewContext;
        readStyle(context, declaredStyle);
        readStyle(context, stretchStyle);
    }

    private void readStyle(Context context, JSONObject style) {
        if (style == null) {
            return;
        }
        viewStyle.backgroundColor = JsonColorUtil.getColor(style, "backgroundColor", viewStyle.backgroundColor);
        float radius = SizeUtil.parseSize(context, JsonUtil.getString(style, "borderRadius", null));
        if (radius > 0) {
            viewStyle.topLeftRadius = viewStyle.topRightRadius = viewStyle.bottomLeftRadius = viewStyle.bottomRightRadius = radius;
        }
        viewStyle.borderWidth = Math.max(viewStyle.borderWidth, SizeUtil.parseSize(context, JsonUtil.getString(style, "borderWidth", null)));
        viewStyle.borderColor = JsonColorUtil.getColor(style, "borderColor", viewStyle.borderColor);
        layoutStyle.width = size(context, style, "width", layoutStyle.width);
        layoutStyle.height = size(context, style, "height", layoutStyle.height);
        layoutStyle.marginLeft = size(context, style, "marginLeft", layoutStyle.marginLeft);
        layoutStyle.marginTop = size(context, style, "marginTop", layoutStyle.marginTop);
        layoutStyle.marginRight = size(context, style, "marginRight", layoutStyle.marginRight);
        layoutStyle.marginBottom = size(context, style, "marginBottom", layoutStyle.marginBottom);
        layoutStyle.paddingLeft = size(context, style, "paddingLeft", layoutStyle.paddingLeft);
        layoutStyle.paddingTop = size(context, style, "paddingTop", layoutStyle.paddingTop);
        layoutStyle.paddingRight = size(context, style, "paddingRight", layoutStyle.paddingRight);
        layoutStyle.paddingBottom = size(context, style, "paddingBottom", layoutStyle.paddingBottom);
    }

    private static int size(Context context, JSONObject style, String key, int fallback) {
        String value = JsonUtil.getString(style, key, null);
        if (value == null) {
            return fallback;
        }
        if ("match_parent".equals(value)) {
            return -1;
        }
        if ("wrap_content".equals(value) || "auto".equals(value)) {
            return -2;
        }
        return SizeUtil.parseSize(context, value);
    }

    public Context getContext() {
        return context;
    }

    public DurboView setViewContext(DurboViewContext context) {
        this.viewContext = context;
        return this;
    }

    /** Measures the node within the specs; the default takes its fixed size, else what the specs allow. */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = layoutStyle.width >= 0 ? layoutStyle.width : View.MeasureSpec.getSize(widthMeasureSpec);
        int height = layoutStyle.height >= 0 ? layoutStyle.height : 0;
        setMeasuredDimension(width, height);
    }

    public void setMeasuredDimension(int width, int height) {
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getWidth() {
        return measuredWidth;
    }

    public int getHeight() {
        return measuredHeight;
    }

    public int getPaddingLeft() {
        return layoutStyle.paddingLeft;
    }

    /** Puts the node's view into the parent's frame. */
    public void render(FrameLayout parentView, DurboView parent) {
        View view = createView();
        if (view == null || parentView == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
        params.leftMargin = getLeftMargin(parent, this);
        params.topMargin = getTopMargin(parent, this);
        parentView.addView(view, params);
    }

    /** Makes the views the node will need ahead of its render. */
    public void preloadViews(Context context, DurboTextProvider textProvider) {
    }

    /** The native view that shows the node. */
    public abstract View createView();

    /** Whether the node has rounded corners to clip to. */
    public boolean needClipRadius() {
        return viewStyle.topLeftRadius > 0 || viewStyle.topRightRadius > 0 || viewStyle.bottomLeftRadius > 0
                || viewStyle.bottomRightRadius > 0;
    }

    /** A frame of the node's size, for its background and clip. */
    public FrameLayout createNativeContainer() {
        return new DurboNativeFrameLayout(context);
    }

    /** The node's background: its colour and border with its corner radii; null when it has none. */
    public static Drawable createBackground(ViewStyle style) {
        if (style == null || (style.backgroundColor == 0 && style.borderWidth <= 0)) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(style.backgroundColor);
        drawable.setCornerRadii(new float[]{style.topLeftRadius, style.topLeftRadius, style.topRightRadius,
                style.topRightRadius, style.bottomRightRadius, style.bottomRightRadius, style.bottomLeftRadius,
                style.bottomLeftRadius});
        if (style.borderWidth > 0) {
            drawable.setStroke(style.borderWidth, style.borderColor);
        }
        return drawable;
    }

    /** The node's left offset in its parent: its margin plus the parent's padding. */
    public static int getLeftMargin(DurboView parent, DurboView child) {
        return (parent == null ? 0 : parent.layoutStyle.paddingLeft) + (child == null ? 0 : child.layoutStyle.marginLeft);
    }

    /** The node's top offset in its parent: its margin plus the parent's padding. */
    public static int getTopMargin(DurboView parent, DurboView child) {
        return (parent == null ? 0 : parent.layoutStyle.paddingTop) + (child == null ? 0 : child.layoutStyle.marginTop);
    }
}
