package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Measures for laying out lists (the navigation bar's height and a list's full content height),
 * and a short notice by string resource.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** The system navigation bar height; 0 when it cannot be read. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The height all the list's rows and dividers take, measured at the list's width. */
    public static int getListViewHeight(ListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return 0;
        }
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        total += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        return total + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    /** Shows the string as a short toast. */
    public static void showToast(int resId) {
        ToastHelper.get().commonNotify(resId);
    }

    /** Tints the drawable with the colours (for its states); nothing for a null drawable or colours. */
    public static void tintDrawable(Drawable drawable, ColorStateList tint) {
        if (drawable != null && tint != null) {
            DrawableCompat.setTintList(drawable.mutate(), tint);
        }
    }

    /** Takes the view's background away, so what is behind it shows through. */
    public static void clearBackground(View view) {
        if (view != null) {
            view.setBackground(null);
        }
    }
}
