/*
 * Tints the navigation bar of an activity window, a dialog window, or both, and can later put each
 * window back as it was. On the first tint of a window, the colour, system UI visibility, window
 * flags and contrast setting are saved. The window flags and visibility are then changed. On API
 * 23 and up, a coloured view can be laid over the bar area of the decor. For a dialog, the
 * window's own dim-behind can be replaced by a black overlay on the activity's decor that stops
 * above the navigation bar. restoreSystemBars writes the saved values back, removes the added
 * views and nulls the snapshots, so a later tint captures fresh originals.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class SystemBarTinter {

    @Nullable
    public final Activity activity;
    @Nullable
    public final Dialog dialog;
    /**
     * When true for a window, applying adds the stable and hide-navigation layout flags and, on
     * API 30 and up, turns off decor fitting. Restoring then sets decor fitting to the matching
     * restore flag.
     */
    public final boolean activityFitsSystemWindows;
    public final boolean dialogFitsSystemWindows;
    public final boolean restoreFitsSystemWindowsActivity;
    public final boolean restoreFitsSystemWindowsDialog;
    /**
     * Gates both the activity's bar view and the dialog dim overlay. The dialog's bar view is
     * gated by dialogFitsSystemWindows instead.
     */
    public final boolean drawBars;

    /**
     * Each saved field uses null to mean "not captured". The first tint fills it, later tints keep
     * it, and restore sets it back to null.
     */
    @Nullable
    public Integer savedNavBarColorActivity;
    @Nullable
    public Integer savedNavBarColorDialog;
    @Nullable
    public Integer savedUiVisibilityActivity;
    @Nullable
    public Integer savedUiVisibilityDialog;
    @Nullable
    public Integer savedWindowFlagsActivity;
    @Nullable
    public Integer savedWindowFlagsDialog;
    @Nullable
    public Boolean savedNavContrastActivity;
    @Nullable
    public Boolean savedNavContrastDialog;
    @Nullable
    public View activityNavBarView;
    @Nullable
    public View dialogNavBarView;
    @Nullable
    public View dimOverlayView;
    @Nullable
    public Boolean savedDimBehind;
    /**
     * Copied from the dialog's attributes while its dim flag is set, then used as the overlay's
     * alpha. It is reset to 0 when the overlay is removed.
     */
    public float dimAmount;

    /**
     * Defaults: no window fits system windows, decor fitting is restored to true for both windows,
     * and no views are drawn.
     */
    public SystemBarTinter(@Nullable Activity activity, @Nullable Dialog dialog) {
        this(activity, dialog, false, false, true, true, false);
    }

    /**
     * Same as the full constructor with drawBars set to true.
     */
    public SystemBarTinter(@Nullable Activity activity, @Nullable Dialog dialog,
            boolean activityFitsSystemWindows, boolean dialogFitsSystemWindows,
            boolean restoreFitsSystemWindowsActivity, boolean restoreFitsSystemWindowsDialog) {
        this(activity, dialog, activityFitsSystemWindows, dialogFitsSystemWindows,
                restoreFitsSystemWindowsActivity, restoreFitsSystemWindowsDialog, true);
    }

    public SystemBarTinter(@Nullable Activity activity, @Nullable Dialog dialog,
            boolean activityFitsSystemWindows, boolean dialogFitsSystemWindows,
            boolean restoreFitsSystemWindowsActivity, boolean restoreFitsSystemWindowsDialog,
            boolean drawBars) {
        this.activity = activity;
        this.dialog = dialog;
        this.activityFitsSystemWindows = activityFitsSystemWindows;
        this.dialogFitsSystemWindows = dialogFitsSystemWindows;
        this.restoreFitsSystemWindowsActivity = restoreFitsSystemWindowsActivity;
        this.restoreFitsSystemWindowsDialog = restoreFitsSystemWindowsDialog;
        this.drawBars = drawBars;
    }

    public void applyNavigationBarColor(@ColorInt int color) {
        tintActivityNavBar(color);
        tintDialogNavBar(color);
    }

    public final void tintActivityNavBar(@ColorInt int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        // Each value is captured only if still null, so tinting red and then blue still restores
        // the colour the window had before red.
        if (savedNavBarColorActivity == null) {
            savedNavBarColorActivity = window.getNavigationBarColor();
        }
        if (savedUiVisibilityActivity == null) {
            savedUiVisibilityActivity = window.getDecorView().getSystemUiVisibility();
        }
        if (savedWindowFlagsActivity == null) {
            savedWindowFlagsActivity = window.getAttributes().flags;
        }
        // The contrast setting exists only on API 29 and up. On older versions its snapshot stays
        // null and restore skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && savedNavContrastActivity == null) {
            savedNavContrastActivity = window.isNavigationBarContrastEnforced();
        }

        applyNavBarFlags(window, color, activityFitsSystemWindows);
        if (drawBars) {
            activityNavBarView = showNavBarView(window, color, activityNavBarView);
        }
    }

    public final void tintDialogNavBar(@ColorInt int color) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        if (drawBars) {
            // Runs before the flags are changed. It reads and clears the dialog's FLAG_DIM_BEHIND
            // and moves the dimming onto the activity window.
            applyDimOverlay(window);
        }
        if (savedNavBarColorDialog == null) {
            savedNavBarColorDialog = window.getNavigationBarColor();
        }
        if (savedUiVisibilityDialog == null) {
            savedUiVisibilityDialog = window.getDecorView().getSystemUiVisibility();
        }
        if (savedWindowFlagsDialog == null) {
            savedWindowFlagsDialog = window.getAttributes().flags;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && savedNavContrastDialog == null) {
            savedNavContrastDialog = window.isNavigationBarContrastEnforced();
        }
        applyNavBarFlags(window, color, dialogFitsSystemWindows);
        if (dialogFitsSystemWindows) {
            dialogNavBarView = showNavBarView(window, color, dialogNavBarView);
        }
    }

    /**
     * Returns the view the caller should store. If there is no view yet, it creates one and adds
     * it to the decor once; otherwise it reuses the given view. The input comes back unchanged,
     * possibly null, below API 23, when the decor is not a ViewGroup, or when the bar height is 0.
     */
    public final View showNavBarView(Window window, @ColorInt int color, @Nullable View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return view;
        }
        // To tint the nav bar area, we cover the nav bar space by adding a new view.
        View decor = window.getDecorView();
        if (!(decor instanceof ViewGroup)) {
            return view;
        }
        int navigationBarHeight = getNavigationBarHeight(decor);
        if (navigationBarHeight <= 0) {
            return view;
        }

        ViewGroup viewGroup = (ViewGroup) decor;
        View navigationBarView = view;
        if (navigationBarView == null) {
            navigationBarView = new View(decor.getContext());
            navigationBarView.setClickable(false);
            navigationBarView.setFocusable(false);
            navigationBarView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            viewGroup.addView(navigationBarView);
        }
        // Later calls only update the colour and size of the existing view, so no duplicates pile
        // up in the decor.
        navigationBarView.setBackgroundColor(color);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, navigationBarHeight, Gravity.BOTTOM);
        navigationBarView.setLayoutParams(params);
        // Moves the view to the end of the decor's children so it draws above the content.
        navigationBarView.bringToFront();
        return navigationBarView;
    }

    public final void applyNavBarFlags(Window window, @ColorInt int color, boolean fitsSystemWindows) {
        // setNavigationBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_NAVIGATION clear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (fitsSystemWindows && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        }
        window.setNavigationBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turns off the contrast scrim the system may draw over a transparent bar, so the
            // exact colour shows.
            window.setNavigationBarContrastEnforced(false);
        }
        applySystemUiVisibility(window, color, fitsSystemWindows);
    }

    public final void applySystemUiVisibility(Window window, @ColorInt int color,
            boolean fitsSystemWindows) {
        View decor = window.getDecorView();
        // Starts from the current bits, so unrelated visibility flags survive. Below API 26
        // neither branch runs and the light-bar bit is left untouched.
        int vis = decor.getSystemUiVisibility();
        if (fitsSystemWindows) {
            vis |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isLightColor(color)) {
            // A light bar colour needs dark icons to stay visible, so the light-navigation bit is
            // set; for a dark colour it is cleared.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }

    /**
     * Uses the attached view's insets when available: on API 30 and up the bottom of the
     * navigation-bar inset, otherwise the stable bottom inset. A bar placed on the side therefore
     * gives 0 here. When no insets are available, it falls back to the platform
     * navigation_bar_height dimension, or 0 if that resource is missing.
     */
    public final int getNavigationBarHeight(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        if (insets != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            }
            return insets.getStableInsetBottom();
        }
        int resourceId = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? view.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Only acts when an activity with a ViewGroup decor exists. On a second call the dialog flag
     * is already cleared, so dim reads false, but an existing overlay is still refreshed using the
     * dimAmount stored earlier.
     */
    public final void applyDimOverlay(Window window) {
        Activity activityForDim = activity;
        if (activityForDim == null) {
            return;
        }
        Window activityWindow = activityForDim.getWindow();
        if (activityWindow == null || !(activityWindow.getDecorView() instanceof ViewGroup)) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        boolean dim = (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0;
        // Only the first observed state is kept, so the cleared flag seen on later calls does not
        // overwrite it.
        if (savedDimBehind == null) {
            savedDimBehind = dim;
        }
        if (dim) {
            dimAmount = params.dimAmount;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // If the dialog never dimmed and no overlay exists, there is nothing to draw.
        if (!dim && dimOverlayView == null) {
            return;
        }

        View decorView = activityWindow.getDecorView();
        View overlay = dimOverlayView;
        if (overlay == null) {
            overlay = new View(decorView.getContext());
            overlay.setBackgroundColor(Color.BLACK);
            overlay.setClickable(false);
            overlay.setFocusable(false);
            overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ((ViewGroup) decorView).addView(overlay);
            dimOverlayView = overlay;
        }
        overlay.setAlpha(dimAmount);

        // Limit the scrim to the content area above the navigation bar.
        FrameLayout.LayoutParams target = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves the navigation bar strip undimmed, so the tinted bar keeps its exact colour.
        target.bottomMargin = getNavigationBarHeight(decorView);
        overlay.setLayoutParams(target);
        overlay.bringToFront();
    }

    /**
     * Does not restore the dialog's dim flag; restoreDialogNavBar does that through
     * restoreDimFlag.
     */
    public final void removeDimOverlay() {
        View overlay = dimOverlayView;
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        dimOverlayView = null;
        dimAmount = 0;
    }

    public final void removeViewFromParent(@Nullable View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public final boolean isLightColor(@ColorInt int color) {
        // Perceived luminance of the color
        final double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) +
                0.114 * Color.blue(color);
        return luminance >= 192.0;
    }

    /**
     * The dialog restore puts the dim flag back before the overlay is removed, so the dialog's own
     * dimming takes over from the overlay.
     */
    public void restoreSystemBars() {
        restoreActivityNavBar();
        restoreDialogNavBar();
        removeDimOverlay();
    }

    public final void restoreActivityNavBar() {
        Window window = activity == null ? null : activity.getWindow();
        // A window that was never tinted, or was already restored, has no saved colour and is
        // skipped, so calling restore again does nothing.
        if (window == null || savedNavBarColorActivity == null) {
            return;
        }
        restoreNavBarState(window,
                savedNavBarColorActivity,
                savedUiVisibilityActivity,
                savedWindowFlagsActivity,
                savedNavContrastActivity,
                activityFitsSystemWindows,
                restoreFitsSystemWindowsActivity);
        // Removing the added view and nulling the snapshots lets the next tint capture the
        // window's state again.
        removeViewFromParent(activityNavBarView);
        activityNavBarView = null;
        savedNavBarColorActivity = null;
        savedUiVisibilityActivity = null;
        savedWindowFlagsActivity = null;
        savedNavContrastActivity = null;
    }

    public final void restoreDialogNavBar() {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null || savedNavBarColorDialog == null) {
            return;
        }
        restoreNavBarState(window,
                savedNavBarColorDialog,
                savedUiVisibilityDialog,
                savedWindowFlagsDialog,
                savedNavContrastDialog,
                dialogFitsSystemWindows,
                restoreFitsSystemWindowsDialog);
        // savedDimBehind is a single field and is applied only to the dialog window.
        restoreDimFlag(window);
        removeViewFromParent(dialogNavBarView);
        dialogNavBarView = null;
        savedNavBarColorDialog = null;
        savedUiVisibilityDialog = null;
        savedWindowFlagsDialog = null;
        savedNavContrastDialog = null;
    }

    public final void restoreNavBarState(Window window, int navBarColor,
            @Nullable Integer uiVisibility, @Nullable Integer windowFlags,
            @Nullable Boolean navContrast, boolean fitsSystemWindows,
            boolean restoreFitsSystemWindows) {
        // Decor fitting is set only if applying had changed it, meaning fits was true and the
        // device is on API 30 or up.
        if (fitsSystemWindows && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(restoreFitsSystemWindows);
        }
        window.setNavigationBarColor(navBarColor);
        if (uiVisibility != null) {
            window.getDecorView().setSystemUiVisibility(uiVisibility);
        }
        // Only the two bits that applyNavBarFlags changes are copied back from the snapshot, so
        // other flags set since then are kept.
        applyWindowFlag(window, windowFlags, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        applyWindowFlag(window, windowFlags, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && navContrast != null) {
            window.setNavigationBarContrastEnforced(navContrast);
        }
    }

    public final void restoreDimFlag(Window window) {
        if (savedDimBehind == null) {
            return;
        }
        if (savedDimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        savedDimBehind = null;
    }

    /**
     * A bit set in the snapshot is added and a clear bit is cleared. With a null snapshot the
     * window is left as it is.
     */
    public final void applyWindowFlag(Window window, @Nullable Integer windowFlags, int flag) {
        if (windowFlags == null) {
            return;
        }
        if ((windowFlags & flag) != 0) {
            window.addFlags(flag);
        } else {
            window.clearFlags(flag);
        }
    }
}
