package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Locale;

/**
 * List helpers of the contact home page: a note of the components added, and the grouped-card
 * look of a row by its position in its group.
 */
public final class ListUtil {
    private static final String TAG = "ListUtil";
    private static final float GROUP_CORNER_DP = 12f;

    private ListUtil() {
    }

    /** Notes the components added to the page model. */
    public static void onComponentsAdded(List<?> components) {
        Log.i(TAG, "components added: " + (components == null ? 0 : components.size()));
    }

    /**
     * Rounds the row's background where its position opens or closes its group: the top corners
     * for a first row, the bottom corners for a last one (or one before a guide), all four for a
     * single row. A background that is not a shape drawable is left as it is; itemStyle is the
     * page's row style and keeps the background colour.
     */
    public static void applyPositionStatus(View itemView, Enum<?> positionStatus, Object itemStyle) {
        if (itemView == null || positionStatus == null) {
            return;
        }
        Drawable background = itemView.getBackground();
        if (!(background instanceof GradientDrawable)) {
            return;
        }
        String name = positionStatus.name().toUpperCase(Locale.US);
        boolean single = name.contains("SINGLE");
        boolean top = single || name.contains("TOP") || name.contains("FIRST");
        boolean bottom = single || name.contains("BOTTOM") || name.contains("LAST") || name.contains("BEFORE");
        float r = GROUP_CORNER_DP * itemView.getResources().getDisplayMetrics().density;
        float t = top ? r : 0f;
        float b = bottom ? r : 0f;
        GradientDrawable shape = (GradientDrawable) background.mutate();
        shape.setCornerRadii(new float[]{t, t, t, t, b, b, b, b});
    }
}
