package com.alibaba.android.teleconf.mozi.v3.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.moziapp.ui.BaseMemberDecorView;

/**
 * The meeting's decoration over a member's video. In the floating window (and in its icon style)
 * the name is hidden, the tile being too small for it.
 */
public class MoziMemberDecorView extends BaseMemberDecorView {
    private boolean floating;
    private boolean floatIconStyle;
    private boolean roundCorner;
    private boolean switchCameraButtonVisible;

    public MoziMemberDecorView(Context context) {
        this(context, null);
    }

    public MoziMemberDecorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
        refresh();
    }

    public void setDecorViewIconStyle(boolean isFloat) {
        this.floatIconStyle = isFloat;
        refresh();
    }

    public boolean isFloating() {
        return floating;
    }

    private void refresh() {
        setAlpha(floating || floatIconStyle ? 0f : 1f);
    }

    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
        setClipToOutline(roundCorner);
    }

    /** Shows the button that switches the member's camera (front or back) on the tile. */
    public void setSwitchCameraButtonVisible(boolean visible) {
        this.switchCameraButtonVisible = visible;
    }

    public boolean isSwitchCameraButtonVisible() {
        return switchCameraButtonVisible;
    }
}
