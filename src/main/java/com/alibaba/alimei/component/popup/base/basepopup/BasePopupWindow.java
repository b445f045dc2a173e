/*
 * Wraps a PopupWindow whose root is a full-width FrameLayout mask, with the subclass's content
 * view inside it at the configured size and gravity. Most setters only store a value, which the
 * next show applies: it sizes the content, sets padding, focus and outside touch, drops the popup
 * below the anchor and starts the enter animation. dismiss plays the exit animation first when
 * enabled, and the dismissing flag blocks re-entry until the PopupWindow's own dismiss listener
 * clears it and notifies the caller's listener.
 */
package com.alibaba.alimei.component.popup.base.basepopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup shown next to an anchor view: subclasses give its content (a layout or a view) and its
 * enter and exit animations; the setters configure one showing and return the popup for
 * chaining. The content sits in a full-size layer that can dim what is behind it.
 */
public abstract class BasePopupWindow {
    /** How the content is placed against the anchor. */
    public enum GravityMode {
        RELATIVE_TO_ANCHOR,
        ALIGN_TO_ANCHOR_SIDE
    }

    /** Told when the popup is gone. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private final Activity context;
    private final PopupWindow window;
    private final FrameLayout maskLayer;
    private int width;
    private int height;
    private View displayView;
    private int maxWidth;
    private int maxHeight;
    private int offsetX;
    private int offsetY;
    /**
     * Gravity of the content inside the mask; at show it also decides whether maxHeight becomes
     * the window height.
     */
    private int gravity = Gravity.TOP;
    private int topPadding;
    private int bottomPadding;
    private boolean animationEnabled;
    private boolean outsideDismiss = true;
    private boolean backPressEnabled = true;
    /**
     * True only while an exit animation runs, so a second dismiss cannot start another one.
     */
    private boolean dismissing;
    private OnDismissListener dismissListener;

    public BasePopupWindow(Activity context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        maskLayer = new FrameLayout(context);
        // A tap that reaches the mask dismisses the popup while outsideDismiss is set.
        maskLayer.setOnClickListener(v -> {
            if (outsideDismiss) {
                dismiss();
            }
        });
        // Full width, with height wrapping the mask; the transparent background lets only the mask
        // colour show.
        window = new PopupWindow(maskLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every dismissal, including the platform's own outside touch or back key, so the
        // flag is reset and the caller's listener called once per close.
        window.setOnDismissListener(() -> {
            dismissing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public Activity getContext() {
        return context;
    }

    /** Inflates the layout as the popup's content. */
    public void setContentLayout(int layoutId) {
        // Inflating against maskLayer without attaching gives the root FrameLayout params;
        // setPopupView then sizes it to width by height.
        setPopupView(LayoutInflater.from(context).inflate(layoutId, maskLayer, false));
    }

    public void setPopupView(View view) {
        // Replaces any earlier content; the new view must not already have a parent, or addView
        // throws IllegalStateException.
        maskLayer.removeAllViews();
        displayView = view;
        maskLayer.addView(view, new FrameLayout.LayoutParams(width, height));
        onContentViewCreated(view);
    }

    /** Called once the content view exists, to find and set up its views. */
    public void onContentViewCreated(View view) {
    }

    public View getDisplayView() {
        return displayView;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    protected Animation createEnterAnimation() {
        return null;
    }

    protected Animation createExitAnimation() {
        return null;
    }

    /** Shows the popup below the anchor; nothing happens without an anchor or a content view. */
    public void show(View anchor) {
        if (anchor == null || displayView == null || window.isShowing() || context.isFinishing()) {
            return;
        }
        // The cast holds because setPopupView added the view to the FrameLayout mask.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) displayView.getLayoutParams();
        // maxWidth caps only a larger width: width 900 with maxWidth 600 gives 600, while
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept.
        params.width = maxWidth > 0 && width > maxWidth ? maxWidth : width;
        params.gravity = gravity;
        maskLayer.setPadding(0, topPadding, 0, bottomPadding);
        if (maxHeight > 0) {
            // A bottom-gravity popup gets a window maxHeight tall so its content sits at the
            // bottom. Content without a fixed width is measured against the anchor's root width,
            // and content that reaches maxHeight is capped: a measured 1200 px with maxHeight 800
            // becomes 800.
            window.setHeight(gravity == Gravity.BOTTOM ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            displayView.measure(View.MeasureSpec.makeMeasureSpec(params.width > 0 ? params.width
                    : anchor.getRootView().getWidth(), params.width > 0 ? View.MeasureSpec.EXACTLY
                    : View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
            if (displayView.getMeasuredHeight() >= maxHeight) {
                params.height = maxHeight;
            }
        }
        displayView.setLayoutParams(params);
        // A focusable popup receives the back key, which closes it; this replaces any value
        // setFocusEnabled set earlier.
        window.setFocusable(backPressEnabled);
        window.setOutsideTouchable(outsideDismiss);
        window.showAsDropDown(anchor, offsetX, offsetY);
        // Built again for each show and only while animations are enabled; a null from the
        // subclass means no animation.
        Animation enter = animationEnabled ? createEnterAnimation() : null;
        if (enter != null) {
            displayView.startAnimation(enter);
        }
    }

    /** Hides the popup, after its exit animation when it has one. */
    public void dismiss() {
        // A hidden popup needs nothing, and a call during the exit animation is ignored.
        if (!window.isShowing() || dismissing) {
            return;
        }
        Animation exit = animationEnabled ? createExitAnimation() : null;
        if (exit == null || displayView == null) {
            window.dismiss();
            return;
        }
        dismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted to the view's queue so the window closes after the animation callback has
                // returned.
                displayView.post(window::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        displayView.startAnimation(exit);
    }

    public BasePopupWindow setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public BasePopupWindow setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public BasePopupWindow setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        return this;
    }

    /** Whether the popup may extend past the screen edges (it never does here). */
    public BasePopupWindow setClipToScreen(boolean clip) {
        window.setClippingEnabled(clip);
        return this;
    }

    public BasePopupWindow setOutsideDismiss(boolean dismiss) {
        this.outsideDismiss = dismiss;
        return this;
    }

    public BasePopupWindow setTouchOutsideEnabled(boolean enabled) {
        window.setTouchable(enabled);
        return this;
    }

    public BasePopupWindow setBackPressEnabled(boolean enabled) {
        this.backPressEnabled = enabled;
        return this;
    }

    public BasePopupWindow setFocusEnabled(boolean enabled) {
        window.setFocusable(enabled);
        return this;
    }

    public BasePopupWindow setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setGravityMode(GravityMode horizontal, GravityMode vertical) {
        return this;
    }

    /** The colour of the layer behind the content (a mask dimming the screen). */
    public BasePopupWindow setBackgroundColor(int color) {
        maskLayer.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setShadowSize(int size) {
        if (displayView != null) {
            // Applies to the current content view only, so call it after setting the content;
            // before that it does nothing.
            displayView.setElevation(size);
        }
        return this;
    }

    public BasePopupWindow setBorderWidth(int width) {
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BasePopupWindow setAlignToAnchor(boolean align) {
        return this;
    }

    public BasePopupWindow setTopPadding(int padding) {
        // Applied at show as the mask's top padding, moving the content down inside the popup.
        this.topPadding = padding;
        return this;
    }

    public BasePopupWindow setBottomPadding(int padding) {
        this.bottomPadding = padding;
        return this;
    }
}
