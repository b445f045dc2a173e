package com.alibaba.android.dingtalkbase.widgets.views.drawerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The home's side drawer. It holds one drawer view, added with {@link #addContent}, that slides in
 * from the side chosen with {@link #setSlideType}; pulling it open by swiping can be turned off.
 */
public class DtDrawerLayout extends DrawerLayout implements IDtDrawer {

    private View drawerView;
    private SlideType slideType = SlideType.LEFT;
    private boolean enablePull = true;

    public DtDrawerLayout(Context context) {
        this(context, null);
    }

    public DtDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view shown in the drawer, or null before one is added. */
    public View getDrawerView() {
        return drawerView;
    }

    /** Replaces the drawer's view with content. */
    public void addContent(View content) {
        if (content == null || content == drawerView) {
            return;
        }
        if (drawerView != null) {
            removeView(drawerView);
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity());
        addView(content, params);
        drawerView = content;
    }

    /** Sets the drawer's width and, when positive, its height, in pixels. */
    public void setContainerLayoutParams(int width, int height) {
        if (drawerView == null) {
            return;
        }
        ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
        drawerView.setLayoutParams(params);
    }

    @Override
    public void setSlideType(SlideType slideType) {
        this.slideType = slideType == null ? SlideType.LEFT : slideType;
        if (drawerView != null) {
            LayoutParams params = (LayoutParams) drawerView.getLayoutParams();
            params.gravity = gravity();
            drawerView.setLayoutParams(params);
        }
    }

    /** Whether a swipe from the edge may pull the drawer open. */
    public void setEnablePull(boolean enablePull) {
        this.enablePull = enablePull;
        setDrawerLockMode(enablePull ? LOCK_MODE_UNLOCKED : LOCK_MODE_LOCKED_CLOSED);
    }

    public boolean isEnablePull() {
        return enablePull;
    }

    public void showDrawer() {
        if (drawerView != null) {
            openDrawer(drawerView);
        }
    }

    public void hideDrawer() {
        if (drawerView != null) {
            closeDrawer(drawerView);
        }
    }

    private int gravity() {
        return slideType == SlideType.RIGHT ? Gravity.END : Gravity.START;
    }
}
