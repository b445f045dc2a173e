/*
 * Builds a vertical panel whose upper part scrolls the category rows and whose lower part, when
 * management is on, holds fixed rows for managing and adding categories. updateCategories rebuilds
 * the scrolling rows from a copy of the given list, and each row reports its tap to the listener.
 * measureHeight lets the caller size the popup to its content within a limit.
 */
package com.alibaba.android.dingtalkim.session.v7.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SessionTabItem;

/**
 * The drop-down list of conversation categories under the session list's category header: one row
 * per category (the selected one stands out), then, where the user may manage categories, rows to
 * manage them and to add one.
 */
public class GlobalCategoryPopupView extends LinearLayout {

    /** Hears the rows of the list. */
    public interface Listener {
        void onCategorySelected(@NonNull SessionTabItem category);

        void onManageSections();

        void onAddSection();
    }

    private final Listener listener;
    private final LinearLayout categoryRows;
    /**
     * Copy of the last list given; it holds the SessionTabItem objects that row taps pass to the
     * listener.
     */
    private final List<SessionTabItem> categories = new ArrayList<>();

    public GlobalCategoryPopupView(Context context, boolean managementEnabled, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.ui_common_fg_color));
        ScrollView scrollView = new ScrollView(context);
        categoryRows = new LinearLayout(context);
        categoryRows.setOrientation(VERTICAL);
        scrollView.addView(categoryRows);
        // Height 0 with weight 1 lets the scroll area take the space left after the management
        // rows, so those rows stay visible when many categories are listed.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (managementEnabled) {
            addView(createRow(context.getString(R.string.imscreens_category_manage_sections), false,
                    v -> listener.onManageSections()));
            addView(createRow(context.getString(R.string.imscreens_category_add_section), false,
                    v -> listener.onAddSection()));
        }
    }

    /** Shows the categories, marking the one with the selected id. */
    public void updateCategories(List<SessionTabItem> newCategories, long selectedCategoryId) {
        categories.clear();
        // A null list leaves no category rows.
        if (newCategories != null) {
            categories.addAll(newCategories);
        }
        categoryRows.removeAllViews();
        for (final SessionTabItem category : categories) {
            if (category == null) {
                continue;
            }
            String title = TextUtils.isEmpty(category.getTitle()) ? "" : category.getTitle();
            // Selection compares ids only; if no id matches, no row is marked.
            categoryRows.addView(createRow(title, category.getId() == selectedCategoryId,
                    v -> listener.onCategorySelected(category)));
        }
    }

    /** The height the list needs at the given width, no more than maxHeight (and at least 1px). */
    public int measureHeight(int width, int maxHeight) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: content 900px tall with maxHeight 600 gives 600; content that measures 0 gives
        // 1.
        return Math.max(1, Math.min(getMeasuredHeight(), maxHeight));
    }

    private TextView createRow(String text, boolean selected, OnClickListener onClick) {
        Context context = getContext();
        TextView row = new TextView(context);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        // Vertical padding is half plus a quarter of the 16dp step: at density 2 the padding is
        // 32px, and the top and bottom each get 16 + 8 = 24px.
        row.setPadding(padding, padding / 2 + padding / 4, padding, padding / 2 + padding / 4);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setText(text);
        row.setTextColor(ContextCompat.getColor(context,
                selected ? R.color.ui_common_blue1_color : R.color.ui_common_level1_base_color));
        row.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        row.setOnClickListener(onClick);
        return row;
    }
}
