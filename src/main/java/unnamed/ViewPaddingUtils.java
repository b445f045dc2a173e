package unnamed;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * View helpers: padding and margins (a null side keeps its current value), visibility (null-safe,
 * set only on change), rounded corners, touch and position checks, and click debouncing.
 */
public final class ViewPaddingUtils {
    private static final long FAST_CLICK_INTERVAL_MS = 500L;
    private static long lastClickTime;

    private ViewPaddingUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Sets the padding; a null side keeps its current value. */
    public static void setPadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
        if (view == null) {
            return;
        }
        view.setPadding(left != null ? left : view.getPaddingLeft(), top != null ? top : view.getPaddingTop(),
                right != null ? right : view.getPaddingRight(), bottom != null ? bottom : view.getPaddingBottom());
    }

    public static void setPaddings(View view, int left, int top, int right, int bottom) {
        setPadding(view, left, top, right, bottom);
    }

    public static void updatePadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
        setPadding(view, left, top, right, bottom);
    }

    public static void setHorizontalPadding(View view, int padding) {
        setPadding(view, padding, null, padding, null);
    }

    /** Removes all padding. */
    public static void clearPadding(View view) {
        setPadding(view, 0, 0, 0, 0);
    }

    public static void resetPadding(View view) {
        clearPadding(view);
    }

    /** Sets the margins of a view in a margin layout; a null side keeps its current value. */
    public static void setMargins(View view, Integer left, Integer top, Integer right, Integer bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left != null ? left : params.leftMargin, top != null ? top : params.topMargin,
                right != null ? right : params.rightMargin, bottom != null ? bottom : params.bottomMargin);
        view.setLayoutParams(params);
    }

    /** A filled shape of the colour with the corner radius in pixels. */
    public static GradientDrawable createRoundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Clips the view (an image, say) to a rounded rectangle of the radius in pixels. */
    public static void setCornerRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View target, Outline outline) {
                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
    }

    /** The reply text style: no extra font padding, and 2dp between lines. */
    public static void applyFontStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(2f * textView.getResources().getDisplayMetrics().density, 1f);
    }

    public static void adjustTextView(TextView textView) {
        applyFontStyle(textView);
    }

    /** True when the event's screen position lies inside the view's area on screen. */
    public static boolean isTouchInView(MotionEvent event, View view) {
        if (event == null || view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect area = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return area.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** Writes the view's position relative to the ancestor's top left into out (x, y). */
    public static void getRelativeLocation(View view, View ancestor, int[] out) {
        int[] viewLocation = new int[2];
        int[] ancestorLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        ancestor.getLocationInWindow(ancestorLocation);
        out[0] = viewLocation[0] - ancestorLocation[0];
        out[1] = viewLocation[1] - ancestorLocation[1];
    }

    /** Disables the view for the given time, so a second tap in that time does nothing. */
    public static void preventDoubleClick(final View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), durationMs);
    }

    /** True when the previous call was less than 500 ms ago (a repeated tap); main thread only. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    public static ViewTreeObserver getViewTreeObserver(Activity activity) {
        return getDecorViewTreeObserver(activity);
    }

    /** The tree observer of the activity window's decor view. */
    public static ViewTreeObserver getDecorViewTreeObserver(Activity activity) {
        return activity.getWindow().getDecorView().getViewTreeObserver();
    }
}
