/*
 * Colors the navigation bar of an activity window and, optionally, a dialog window, then later
 * puts each window back as it was. The first apply saves each window's bar color, system UI
 * visibility, flags and, on API 29+, contrast setting. prepareWindow then changes flags, color and
 * visibility bits, and ensureBottomBarView may lay a colored view over the bottom of the decor.
 * restoreWindows replays the saved values through restoreWindowState, removes the added views and
 * clears the saved fields, so the next apply saves afresh. Each method first defers to
 * surgeon$dispatch when InstrumentAPI.support accepts its key.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SystemBarTinter2 {
    private static transient ISurgeon $surgeonFlag;
    @Nullable
    public final Activity activity;
    @Nullable
    public final Dialog dialog;
    public final boolean activityEdgeToEdge;
    public final boolean dialogEdgeToEdge;
    public final boolean activityFitsSystemWindows;
    public final boolean dialogFitsSystemWindows;
    /**
     * A null saved field means nothing is saved yet. The apply methods fill each field only while
     * it is null, so repeated applies keep the very first values, and the restore methods set them
     * back to null.
     */
    @Nullable
    public Integer originalNavBarColor;
    @Nullable
    public Integer dialogOriginalNavBarColor;
    @Nullable
    public Integer originalSystemUiVisibility;
    @Nullable
    public Integer dialogOriginalSystemUiVisibility;
    @Nullable
    public Integer originalWindowFlags;
    @Nullable
    public Integer dialogOriginalWindowFlags;
    @Nullable
    public Boolean originalNavBarContrastEnforced;
    @Nullable
    public Boolean dialogOriginalNavBarContrastEnforced;
    /**
     * Views this class added to a decor. Keeping them lets a repeated apply recolor the same view
     * instead of adding another, and lets restore remove them.
     */
    @Nullable
    public View activityBottomView;
    @Nullable
    public View dialogBottomView;
    
    /**
     * Neither window is edge-to-edge here, so the fitsSystemWindows values, which restore uses
     * only for an edge-to-edge window, never take effect.
     */
    public SystemBarTinter2(@Nullable Activity activity) {
        this(activity, null, false, false, true, true);
    }
    
    public SystemBarTinter2(@Nullable Activity activity, boolean edgeToEdge, boolean fitsSystemWindows) {
        this(activity, null, edgeToEdge, false, fitsSystemWindows, true);
    }
    
    public SystemBarTinter2(@Nullable Activity activity, @Nullable Dialog dialog) {
        this(activity, dialog, false, false, true, true);
    }
    
    public SystemBarTinter2(@Nullable Activity activity, @Nullable Dialog dialog,
            boolean activityEdgeToEdge, boolean dialogEdgeToEdge,
            boolean activityFitsSystemWindows, boolean dialogFitsSystemWindows) {
        this.activity = activity;
        this.dialog = dialog;
        this.activityEdgeToEdge = activityEdgeToEdge;
        this.dialogEdgeToEdge = dialogEdgeToEdge;
        this.activityFitsSystemWindows = activityFitsSystemWindows;
        this.dialogFitsSystemWindows = dialogFitsSystemWindows;
    }
    
    /**
     * The activity window is handled before the dialog window, and either call returns at once if
     * its window is null.
     */
    public void applyNavigationBarColor(@ColorInt int navBarColor) {
        if (InstrumentAPI.support($surgeonFlag, "-908669520")) {
            $surgeonFlag.surgeon$dispatch("-908669520", new Object[]{this, navBarColor});
            return;
        }
        
        applyToActivityWindow(navBarColor);
        applyToDialogWindow(navBarColor);
    }
    
    public final void applyToActivityWindow(@ColorInt int navBarColor) {
        if (InstrumentAPI.support($surgeonFlag, "756755119")) {
            $surgeonFlag.surgeon$dispatch("756755119", new Object[]{this, navBarColor});
            return;
        }
        
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        
        // Each value is captured only while null, so a second apply, made after this one changed
        // the window, can't overwrite the originals with already-tinted values.
        if (originalNavBarColor == null) {
            originalNavBarColor = Integer.valueOf(window.getNavigationBarColor());
        }
        if (originalSystemUiVisibility == null) {
            originalSystemUiVisibility = Integer.valueOf(window.getDecorView().getSystemUiVisibility());
        }
        if (originalWindowFlags == null) {
            originalWindowFlags = Integer.valueOf(window.getAttributes().flags);
        }
        // The contrast setting exists only from API 29, so below that it stays null and restore
        // skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && originalNavBarContrastEnforced == null) {
            originalNavBarContrastEnforced = Boolean.valueOf(window.isNavigationBarContrastEnforced());
        }
        
        prepareWindow(window, navBarColor, activityEdgeToEdge);
        // The returned view is stored back so a later apply recolors the same view and restore can
        // find it.
        activityBottomView = ensureBottomBarView(window, navBarColor, activityBottomView);
    }
    
    public final void applyToDialogWindow(@ColorInt int navBarColor) {
        if (InstrumentAPI.support($surgeonFlag, "-1844174296")) {
            $surgeonFlag.surgeon$dispatch("-1844174296", new Object[]{this, navBarColor});
            return;
        }
        
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        
        if (dialogOriginalNavBarColor == null) {
            dialogOriginalNavBarColor = Integer.valueOf(window.getNavigationBarColor());
        }
        if (dialogOriginalSystemUiVisibility == null) {
            dialogOriginalSystemUiVisibility = Integer.valueOf(window.getDecorView().getSystemUiVisibility());
        }
        if (dialogOriginalWindowFlags == null) {
            dialogOriginalWindowFlags = Integer.valueOf(window.getAttributes().flags);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && dialogOriginalNavBarContrastEnforced == null) {
            dialogOriginalNavBarContrastEnforced = Boolean.valueOf(window.isNavigationBarContrastEnforced());
        }
        
        prepareWindow(window, navBarColor, dialogEdgeToEdge);
        // Unlike the activity window, a dialog gets a bottom view only when it is edge-to-edge.
        if (dialogEdgeToEdge) {
            dialogBottomView = ensureBottomBarView(window, navBarColor, dialogBottomView);
        }
    }
    
    /**
     * Returns target unchanged when no view is placed: below API 23, when the decor is not a
     * ViewGroup, or when the bar height is zero or less. Otherwise it returns the colored view,
     * first creating it and adding it to the decor if target is null.
     */
    public final View ensureBottomBarView(Window window, @ColorInt int color, @Nullable View target) {
        if (InstrumentAPI.support($surgeonFlag, "-1546452658")) {
            return (View) $surgeonFlag.surgeon$dispatch("-1546452658", new Object[]{this, window, color, target});
        }
        
        // 安卓6.0以下版本不添加底栏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return target;
        }
        
        View decorView = window.getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return target;
        }
        
        ViewGroup decor = (ViewGroup) decorView;
        int navHeight = getNavigationBarHeight(decorView);
        if (navHeight <= 0) {
            return target;
        }
        
        View bottomView = target;
        if (bottomView == null) {
            bottomView = new View(decor.getContext());
            // The new view can't be clicked or focused, so it only paints color and takes no
            // input.
            bottomView.setClickable(false);
            bottomView.setFocusable(false);
            bottomView.setImportantForAccessibility(2);
            decor.addView(bottomView);
        }
        
        bottomView.setBackgroundColor(color);
        // Layout params are reset on every call, so a changed bar height is picked up.
        // bringToFront puts the view above the decor's other children as they stand now.
        bottomView.setLayoutParams(new FrameLayout.LayoutParams(-1, navHeight, 80));
        bottomView.bringToFront();
        return bottomView;
    }
    
    public final void prepareWindow(Window window, @ColorInt int navBarColor, boolean edgeToEdge) {
        if (InstrumentAPI.support($surgeonFlag, "1232113621")) {
            $surgeonFlag.surgeon$dispatch("1232113621", new Object[]{this, window, navBarColor, edgeToEdge});
            return;
        }
        
        // These are the same two flags that restoreWindowState later puts back from the saved
        // window flags.
        window.clearFlags(134217728);
        window.addFlags(Integer.MIN_VALUE);
        
        // setDecorFitsSystemWindows exists only from API 30, so on older versions edge-to-edge
        // changes only the visibility bits set in applySystemUiFlags.
        if (edgeToEdge && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        }
        
        window.setNavigationBarColor(navBarColor);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        
        applySystemUiFlags(window, navBarColor, edgeToEdge);
    }
    
    /**
     * Prefers live insets from the root window: on API 30+ the bottom navigation-bar inset,
     * otherwise the stable bottom inset. If the view has no root insets yet, it reads the platform
     * navigation_bar_height dimension instead. If that resource is missing it returns 0, which
     * makes ensureBottomBarView skip the view.
     */
    public final int getNavigationBarHeight(View view) {
        if (InstrumentAPI.support($surgeonFlag, "921176895")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("921176895", new Object[]{this, view})).intValue();
        }
        
        WindowInsets insets = view.getRootWindowInsets();
        if (insets != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            }
            return insets.getStableInsetBottom();
        }
        
        // 兼容所有版本
        int resourceId = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            
        return resourceId > 0 
            ? view.getResources().getDimensionPixelSize(resourceId) 
            : 0;
    }
    
    public final void removeBottomBarView(@Nullable View bottomView) {
        if (InstrumentAPI.support($surgeonFlag, "322371418")) {
            $surgeonFlag.surgeon$dispatch("322371418", new Object[]{this, bottomView});
            return;
        }
        
        if (bottomView == null) {
            return;
        }
        
        // Detaches the view only when its parent is a ViewGroup, so a view that is already
        // detached is left alone.
        if (bottomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bottomView.getParent()).removeView(bottomView);
        }
    }
    
    /**
     * A second call does nothing for a window whose saved color is already null.
     */
    public void restoreWindows() {
        if (InstrumentAPI.support($surgeonFlag, "483855763")) {
            $surgeonFlag.surgeon$dispatch("483855763", new Object[]{this});
            return;
        }
        
        restoreActivityWindow();
        restoreDialogWindow();
    }
    
    public final void restoreActivityWindow() {
        if (InstrumentAPI.support($surgeonFlag, "-1368994636")) {
            $surgeonFlag.surgeon$dispatch("-1368994636", new Object[]{this});
            return;
        }
        
        Window window = activity == null ? null : activity.getWindow();
        // The saved color marks that apply ran for this window. Without it nothing is restored.
        if (window == null || originalNavBarColor == null) {
            return;
        }
        
        restoreWindowState(window, originalNavBarColor, originalSystemUiVisibility, originalWindowFlags, originalNavBarContrastEnforced, activityEdgeToEdge, activityFitsSystemWindows);
        // The fields are cleared after restoring, so the next apply captures the window's state
        // anew rather than reusing stale values.
        removeBottomBarView(activityBottomView);
        activityBottomView = null;
        originalNavBarColor = null;
        originalSystemUiVisibility = null;
        originalWindowFlags = null;
        originalNavBarContrastEnforced = null;
    }
    
    public final void restoreDialogWindow() {
        if (InstrumentAPI.support($surgeonFlag, "1009089051")) {
            $surgeonFlag.surgeon$dispatch("1009089051", new Object[]{this});
            return;
        }
        
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null || dialogOriginalNavBarColor == null) {
            return;
        }
        
        restoreWindowState(window, dialogOriginalNavBarColor, dialogOriginalSystemUiVisibility, dialogOriginalWindowFlags, dialogOriginalNavBarContrastEnforced, dialogEdgeToEdge, dialogFitsSystemWindows);
        removeBottomBarView(dialogBottomView);
        dialogBottomView = null;
        dialogOriginalNavBarColor = null;
        dialogOriginalSystemUiVisibility = null;
        dialogOriginalWindowFlags = null;
        dialogOriginalNavBarContrastEnforced = null;
    }
    
    public final void restoreWindowState(Window window, int navBarColor, @Nullable Integer systemUiVisibility, @Nullable Integer windowFlags, @Nullable Boolean navBarContrastEnforced, boolean edgeToEdge, boolean fitsSystemWindows) {
        if (InstrumentAPI.support($surgeonFlag, "89777102")) {
            $surgeonFlag.surgeon$dispatch("89777102", new Object[]{this, window, navBarColor, systemUiVisibility, windowFlags, navBarContrastEnforced, edgeToEdge, fitsSystemWindows});
            return;
        }
        
        // Decor fitting is reset only for an edge-to-edge window, because prepareWindow changed it
        // only then.
        if (edgeToEdge && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(fitsSystemWindows);
        }
        
        window.setNavigationBarColor(navBarColor);
        
        // Writing back the whole saved visibility word undoes both the edge-to-edge bits and the
        // bit 16 set by applySystemUiFlags.
        if (systemUiVisibility != null) {
            window.getDecorView().setSystemUiVisibility(systemUiVisibility.intValue());
        }
        
        // Each of the two flags that prepareWindow touched goes back to its own saved on/off
        // state. Every other window flag keeps its current value.
        applyWindowFlag(window, windowFlags, 134217728);
        applyWindowFlag(window, windowFlags, Integer.MIN_VALUE);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && navBarContrastEnforced != null) {
            window.setNavigationBarContrastEnforced(navBarContrastEnforced.booleanValue());
        }
    }
    
    /**
     * Sets flag when its bit is on in windowFlags and clears it otherwise; with no saved flags it
     * changes nothing. For example, saved flags of 0 clear the flag.
     */
    public final void applyWindowFlag(Window window, @Nullable Integer windowFlags, int flag) {
        if (InstrumentAPI.support($surgeonFlag, "-1257541444")) {
            $surgeonFlag.surgeon$dispatch("-1257541444", new Object[]{this, window, windowFlags, Integer.valueOf(flag)});
            return;
        }
        
        if (windowFlags == null) {
            return;
        }
        
        if ((windowFlags.intValue() & flag) != 0) {
            window.addFlags(flag);
        } else {
            window.clearFlags(flag);
        }
    }
    
    public final void applySystemUiFlags(Window window, @ColorInt int navBarColor, boolean edgeToEdge) {
        if (InstrumentAPI.support($surgeonFlag, "919085309")) {
            $surgeonFlag.surgeon$dispatch("919085309", new Object[]{this, window, navBarColor, edgeToEdge});
            return;
        }
        
        View decorView = window.getDecorView();
        // Starts from the current visibility so bits not handled here are kept.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (edgeToEdge) {
            // Edge-to-edge adds bits 256 and 512 (768 together). They are never removed here when
            // edgeToEdge is false, only by a restore.
            systemUiVisibility |= 256 | 512;
        }
        
        // Bit 16 is changed only on API 26 and up: it is set for a light color and cleared for a
        // dark one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isLightColor(navBarColor)) {
                systemUiVisibility |= 16;
            } else {
                systemUiVisibility &= ~ 16;
            }
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
    }
    
    /**
     * Compares the weighted sum 0.299·R + 0.587·G + 0.114·B with 192, and alpha is ignored. For
     * example, white gives 255 (light), pure red gives about 76.2 (dark), and gray 200,200,200
     * gives 200 (light).
     */
    public final boolean isLightColor(@ColorInt int color) {
        if (InstrumentAPI.support($surgeonFlag, "-529953323")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-529953323", new Object[]{this, color})).booleanValue();
        }
        
        return ((double) Color.red(color))
                * 0.299D
                + ((double) Color.green(color))
                * 0.587D
                + ((double) Color.blue(color))
                * 0.114D >= 192.0D;
    }
}
