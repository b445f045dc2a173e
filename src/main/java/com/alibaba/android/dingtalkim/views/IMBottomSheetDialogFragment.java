/*
 * Base class for bottom sheet dialogs that picks the sheet height, background and bar tint from
 * feature switches. The three switch fields are read once per instance, when it is constructed.
 * getHeight is called again in onConfigurationChanged, so a rotation or resize recomputes the
 * height. The tinting helper is created lazily in onStart through updateStatusBar and released in
 * onDestroyView, so a start after a release builds a new helper.
 */
package com.alibaba.android.dingtalkim.views;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDBottomSheetDialogFragment;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;
import unnamed.DisplayUtils;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.SystemBarTinter;

public abstract class IMBottomSheetDialogFragment extends DDBottomSheetDialogFragment {
    private static transient ISurgeon $surgeonFlag;
    public final boolean isFoldableLayout = (FeatureSwitches2.isBottomSheetMeasuredContainerHeightEnabled() || FeatureSwitches2.isActivityHalfScreenSystemBarInsetEnabled());
    public final boolean isTabletLayout = FeatureSwitch2.isHalfScreenTopInsetEnabled();
    public SystemBarTinter statusBarHelper;
    public final boolean useStatusBarTint = (FeatureSwitches.isInputBoxRevampV3Enabled() && FeatureSwitch2.isV3BottomOverlayNavImmersiveEnabled());

    @Override
    public int getHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "851816322")) {
            return ((Integer) surgeon.surgeon$dispatch("851816322", new Object[]{this})).intValue();
        }
        // Each layout mode returns its height only when it is positive; otherwise the next rule is
        // tried.
        if (this.isFoldableLayout) {
            int sheetHeight = ScreenUtils.getMeasuredSheetHeight(getActivity());
            if (sheetHeight > 0) {
                return sheetHeight;
            }
        }
        if (this.isTabletLayout) {
            int sheetHeight2 = ScreenUtils.getInsetSheetHeight(getActivity());
            if (sheetHeight2 > 0) {
                return sheetHeight2;
            }
        }
        // Fall back to 83% of the screen height.
        return (int) (((double) DisplayUtils.getScreenHeight(getContext())) * 0.83d);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1942971727")) {
            surgeon.surgeon$dispatch("1942971727", new Object[]{this, newConfig});
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The height is recomputed after the superclass has handled the change, so it reflects the
        // new configuration.
        setHeight(getHeight());
    }

    @Override
    public void onDestroyView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "676547308")) {
            surgeon.surgeon$dispatch("676547308", new Object[]{this});
            return;
        }
        // releaseStatusBar also clears the helper, so the next onStart builds a fresh one for the
        // current dialog.
        releaseStatusBar();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-817985047")) {
            surgeon.surgeon$dispatch("-817985047", new Object[]{this});
            return;
        }
        super.onStart();
        // Tinting is reapplied on every start, and an existing helper is reused.
        updateStatusBar();
    }

    @Override
    public Drawable getSheetBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "311788899")) {
            return (Drawable) surgeon.surgeon$dispatch("311788899", new Object[]{this});
        } else if (AbTestFlags.isUiV8BubbleEnabled()) {
            return ResourceUtils.getDrawable(getContext(), R.drawable.bg_half_corner_34_white);
        } else {
            return super.getSheetBackground();
        }
    }

    public final void updateStatusBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-546009876")) {
            surgeon.surgeon$dispatch("-546009876", new Object[]{this});
        } else if (this.useStatusBarTint) {
            FragmentActivity activity = getActivity();
            Dialog dialog = getDialog();
            // Without an activity or a dialog nothing is created or tinted, and the next onStart
            // tries again.
            if (activity != null && dialog != null) {
                if (this.statusBarHelper == null) {
                    this.statusBarHelper = new SystemBarTinter(activity, dialog, false, false, true, true);
                }
                // The color comes from getStatusBarColor, which is not final, so subclasses can
                // change it.
                this.statusBarHelper.applyNavigationBarColor(getStatusBarColor());
            }
        }
    }

    public int getStatusBarColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "973649939")) {
            return ((Integer) surgeon.surgeon$dispatch("973649939", new Object[]{this})).intValue();
        }
        // The same V8 bubble flag that selects the rounded background in getSheetBackground also
        // switches this to the foreground color.
        return ResourceUtils.getColor(getContext(), AbTestFlags.isUiV8BubbleEnabled() ? R.color.ui_common_fg_color : R.color.ui_common_bg_color);
    }

    public final void releaseStatusBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1589315596")) {
            surgeon.surgeon$dispatch("1589315596", new Object[]{this});
        } else if (this.statusBarHelper != null) {
            this.statusBarHelper.restoreSystemBars();
            this.statusBarHelper = null;
        }
    }
}
