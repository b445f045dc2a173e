/*
 * Swaps a DtButton for a plain TextView styled as a compact pill-shaped confirm button, keeping
 * the button's id, its slot in the parent and its layout params. convertButtonToTextView does the
 * work: findTextView takes the text color from the button's own view tree, and the button's
 * background and foreground move into state-list drawables. createOverlayDrawable and dpToPx build
 * the rounded fills and the pixel sizes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.alibaba.android.dingtalkui.widget.button.DtButton;

public final class ButtonTextConverter {

    private ButtonTextConverter() {
    }

    public static int dpToPx(TextView view, int dp) {
        // Rounds rather than truncates, so at density 3.0, 12 dp gives 36 px and 30 dp gives 90
        // px.
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    public static Drawable createOverlayDrawable(TextView view, int id) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(view.getResources().getColor(id));
        gradientDrawable.setCornerRadius(dpToPx(view, 30));
        return gradientDrawable;
    }

    /**
     * Searches depth-first in child order, so a TextView nested in an earlier child wins over a
     * later direct child. Returns null when the tree holds none.
     */
    public static TextView findTextView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                TextView textView = findTextView((ViewGroup) view);
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    public static TextView convertButtonToTextView(DtButton button) {
        // The button must sit in a ViewGroup parent, which is used at the end to swap the views.
        ViewGroup parentView = (ViewGroup) button.getParent();
        TextView textView = new TextView(button.getContext());
        textView.setId(button.getId());
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setSingleLine(true);
        textView.setText(R.string.dt_common_confirm);
        ColorStateList textColor;
        TextView textView2 = findTextView(button);
        if (textView2 != null) {
            textColor = textView2.getTextColors();
        } else {
            textColor = ColorStateList.valueOf(textView.getResources().getColor(R.color.search_young_phase2_filter_type_confirm_text));
        }
        Drawable background = button.getBackground();
        Drawable foreground = button.getForeground();
        button.setBackground(null);
        button.setForeground(null);
        // From API 23 the foreground is shown only while enabled and pressed, on the TextView's
        // own foreground. Older levels layer it over the background further down instead.
        if (foreground != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, foreground);
            textView.setForeground(stateListDrawable);
        }
        // A negative attribute matches when that state is absent, so iArr means disabled.
        // StateListDrawable picks the first matching entry, so disabled is checked before pressed,
        // and the empty set is the fallback.
        int[] iArr = {-android.R.attr.state_enabled};
        int[] iArr2 = {android.R.attr.state_enabled, android.R.attr.state_pressed};
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(iArr, createOverlayDrawable(textView, R.color.search_ui_common_overlay_hover_color));
        if (background != null) {
            // mutate keeps state changes on this drawable from reaching other drawables that share
            // its state.
            background = background.mutate();
            if (foreground != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                background = new LayerDrawable(new Drawable[] { background, foreground });
            }
            stateListDrawable2.addState(iArr2, background);
        }
        stateListDrawable2.addState(new int[0], createOverlayDrawable(textView, R.color.search_ui_common_blue1_color));
        textView.setBackground(stateListDrawable2);
        // Uses the same order as the drawables: disabled gets the disabled color, and pressed gets
        // the old button's pressed color or else its default. Every other state gets the confirm
        // text color.
        textView.setTextColor(new ColorStateList(new int[][]{iArr, iArr2, new int[0]}, new int[]{textView.getResources().getColor(R.color.search_ui_common_text_disabled_color), textColor.getColorForState(iArr2, textColor.getDefaultColor()), textView.getResources().getColor(R.color.search_young_phase2_filter_type_confirm_text)}));
        // TextView and View keep separate minimums, so both setters are zeroed to let the padding
        // alone decide the size.
        textView.setMinWidth(0);
        textView.setMinimumWidth(0);
        textView.setMinHeight(0);
        textView.setMinimumHeight(0);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Unit 2 is sp. The line height is 20 sp converted to px, for example 60 at a scaled
        // density of 3.0.
        textView.setTextSize(2, 14.0f);
        TextViewCompat.setLineHeight(textView, Math.round(20.0f * textView.getResources().getDisplayMetrics().scaledDensity));
        textView.setPadding(dpToPx(textView, 12), dpToPx(textView, 4), dpToPx(textView, 12), dpToPx(textView, 4));
        int indexOfChild = parentView.indexOfChild(button);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        parentView.removeView(button);
        parentView.addView(textView, indexOfChild, layoutParams);
        return textView;
    }
}
