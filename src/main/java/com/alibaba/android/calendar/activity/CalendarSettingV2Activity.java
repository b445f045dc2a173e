/*
 * Restyles the calendar settings screen with a V2 layout, a status bar in the common background
 * colour, a transparent toolbar, and header and footer heights of 68. onCreate finds the group
 * container and registers a global layout listener on it. After that, every layout pass calls
 * adjustGroupTopMargins through onGlobalLayoutChanged. That method keeps space above groups that
 * still show content and removes the gap above groups whose children are all gone. onDestroy
 * detaches the listener again while the container's observer is alive.
 */
package com.alibaba.android.calendar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;
import unnamed.ResourceUtils;

/**
 * Version 2 of calendar setting screen
 */
public class CalendarSettingV2Activity extends CalendarSettingActivity {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set in onCreate from the layout. adjustGroupTopMargins uses it without a null check, so
     * layout callbacks depend on onCreate having run first.
     */
    public ViewGroup groupContainer;
    /**
     * Kept in a final field so the exact instance passed to addOnGlobalLayoutListener can be
     * passed to removeOnGlobalLayoutListener in onDestroy.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onGlobalLayout() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1232802533")) {
                surgeon.surgeon$dispatch("-1232802533", new Object[]{this});
                return;
            }
            onGlobalLayoutChanged(CalendarSettingV2Activity.this);
        }
    };

    /**
     * Gives each group a top margin only while it has at least one visible child.
     */
    public final void adjustGroupTopMargins() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "797807653")) {
            surgeon.surgeon$dispatch("797807653", new Object[]{this});
            return;
        }
        // A group counts as visible if any child is not GONE, so INVISIBLE children still count.
        // For example, a group whose rows are GONE, GONE, VISIBLE gets a dp16 top margin, while a
        // group whose rows are all GONE gets 0.
        int dp16 = getResources().getDimensionPixelSize(R.dimen.dp16);

        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            View child = groupContainer.getChildAt(i);
            if (!(child instanceof ViewGroup)) {
                continue;
            }
            ViewGroup group = (ViewGroup) child;
            boolean visible = false;
            for (int j = 0; j < group.getChildCount(); j++) {
                if (group.getChildAt(j).getVisibility() != View.GONE) {
                    visible = true;
                    break;
                }
            }
            ViewGroup.LayoutParams params = group.getLayoutParams();
            // Groups whose layout params carry no margins are left unchanged.
            if (!(params instanceof ViewGroup.MarginLayoutParams)) {
                continue;
            }
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
            int target = (visible ? dp16 : 0);
            // Params are written only when the margin differs. setLayoutParams requests a new
            // layout, which fires the global layout listener again, so unconditional writes would
            // re-enter this method on every pass.
            if (mParams.topMargin != target) {
                mParams.topMargin = target;
                group.setLayoutParams(mParams);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1765936155")) {
            surgeon.surgeon$dispatch("1765936155", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color));
        if (null != mToolbar) {
            // A colour of 0 makes the toolbar background fully transparent, so the screen's own
            // background shows through.
            mToolbar.setBackgroundColor(0);
        }
        hideToolbarDivide();
        groupContainer = (ViewGroup) findViewById(R.id.calendar_setting_group_container);
        groupContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1091397147")) {
            surgeon.surgeon$dispatch("1091397147", new Object[]{this});
            return;
        }
        if (groupContainer != null) {
            ViewTreeObserver observer = groupContainer.getViewTreeObserver();
            // removeOnGlobalLayoutListener throws on an observer that is no longer alive, so the
            // removal is guarded by isAlive.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
        super.onDestroy();
    }

    /**
     * Static bridge that the anonymous listener uses to reach the enclosing activity's
     * adjustGroupTopMargins.
     */
    public static void onGlobalLayoutChanged(CalendarSettingV2Activity that) {
        that.adjustGroupTopMargins();
    }

    @Override
    public float getHeaderHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-279482890")) {
            return (Float) surgeon.surgeon$dispatch("-279482890", new Object[]{this});
        }
        // Header and footer both return the same constant of 68 on this screen.
        return 68F;
    }

    @Override
    public float getFooterHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1351279772")) {
            return (Float) surgeon.surgeon$dispatch("-1351279772", new Object[]{this});
        }
        return 68F;
    }

    @Override
    public int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "269314284")) {
            return (Integer) surgeon.surgeon$dispatch("269314284", new Object[]{this});
        }
        return R.layout.calendar_activity_ding_calendar_setting_v2;
    }
}
