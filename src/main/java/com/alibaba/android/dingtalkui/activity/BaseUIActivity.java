package com.alibaba.android.dingtalkui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetStyle;

/**
 * Base of the UI kit's screens: the content set with setContentView sits below a toolbar (the
 * support action bar) and a one-pixel divider, unless {@link #hasToolbar()} says otherwise.
 */
public class BaseUIActivity extends AppCompatActivity {
    private static final int TOOLBAR_ID = View.generateViewId();

    public Toolbar mToolbar;
    public ActionBar mActionBar;
    private View toolbarDivide;
    private BottomSheetStyle bottomSheetStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasToolbar()) {
            // The toolbar stands in for the window's action bar, so the window must have none.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Whether the screen shows the toolbar above its content; read when the content is set.
     */
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Whether a divider line is drawn below the toolbar.
     */
    public boolean hasToolbarDivide() {
        return true;
    }

    /**
     * Whether the content leaves room for the status bar when it is drawn behind it.
     */
    public boolean needImmersiveStatusBarPlaceholder() {
        return true;
    }

    public int getToolbarId() {
        return TOOLBAR_ID;
    }

    public void hideToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
        hideToolbarDivide();
    }


    public void hideToolbarDivide() {
        if (toolbarDivide != null) {
            toolbarDivide.setVisibility(View.GONE);
        }
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * Colors the area behind the status bar and the toolbar with one color.
     */
    public void setImmersiveStatusBarBackgroundColor(int color) {
        setStatusBarColor(color);
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!hasToolbar()) {
            super.setContentView(layoutResID);
            return;
        }
        ViewGroup content = installToolbarFrame();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!hasToolbar()) {
            super.setContentView(view, params);
            return;
        }
        installToolbarFrame().addView(view, params);
    }

    /**
     * Sets a column of toolbar, divider and an empty content frame as the window content, makes
     * the toolbar the support action bar, and returns the content frame.
     */
    private ViewGroup installToolbarFrame() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        mToolbar.setId(TOOLBAR_ID);
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbarDivide = new View(this);
        toolbarDivide.setBackgroundColor(Color.argb(0x1A, 0, 0, 0));
        toolbarDivide.setVisibility(hasToolbarDivide() ? View.VISIBLE : View.GONE);
        root.addView(toolbarDivide, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        return content;
    }

    /** The height mode of the screen when it is shown as a bottom sheet; null for a full page. */
    public BottomSheetStyle getBottomSheetStyle() {
        return bottomSheetStyle;
    }

    public void setBottomSheetStyle(BottomSheetStyle bottomSheetStyle) {
        this.bottomSheetStyle = bottomSheetStyle;
    }

    /** The height of the system status bar, 0 where the system names none. */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
