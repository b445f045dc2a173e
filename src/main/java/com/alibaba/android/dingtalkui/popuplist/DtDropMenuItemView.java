/*
 * Builds a menu row in code from an id and a title; the icon stays hidden until a picture is
 * handed to setDrawable, and getMenuId tells which item the row belongs to.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of a drop-down menu: the item's icon picture, once loaded, and its title. */
public class DtDropMenuItemView extends LinearLayout {
    private final int menuId;
    private final ImageView iconView;

    public DtDropMenuItemView(Context context, int menuId, CharSequence title) {
        super(context);
        this.menuId = menuId;
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding * 2, padding);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        // A 20 dp square icon with a 12 dp gap before the title; at density 3 that is 60 px and 36
        // px.
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMarginEnd(padding);
        addView(iconView, iconParams);
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        addView(titleView);
    }

    /** The id of the menu item the row shows. */
    public int getMenuId() {
        return menuId;
    }

    /** Shows the item's icon picture. */
    public void setDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        // A null drawable hides the icon again, so the title moves back to the start.
        iconView.setVisibility(drawable == null ? GONE : VISIBLE);
    }
}
