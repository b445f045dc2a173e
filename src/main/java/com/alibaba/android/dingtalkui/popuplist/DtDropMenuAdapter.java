/*
 * Backs a drop-down menu list: it copies the given items into its own list and builds each row in
 * code as three text views in a horizontal layout, holding an icon-font icon, the title and an end
 * icon. getView reuses a passed-in row and rebinds all three children each time, showing the icons
 * only when their text is non-empty and bolding highlighted titles.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down menu: an icon (icon-font text) and a title per item.
 */
public class DtDropMenuAdapter extends BaseAdapter {
    /** Loads an item's icon picture into its row when the row is shown. */
    public interface DrawableLoader {
        void load(DtDropMenuItemView itemView);
    }

    /**
     * One menu item; its id tells the click handler which it is. A highlighted item shows its
     * title in bold; an end icon (icon-font text, such as a check mark) shows after the title.
     */
    public static class MenuItem {
        /**
         * Also returned as the row's item id by getItemId.
         */
        public final int id;
        public final String title;
        public boolean highlight;
        public String endIcon;

        public MenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        /**
         * Returns the item so calls can be chained after the constructor.
         */
        public MenuItem setHighlight(boolean highlight) {
            this.highlight = highlight;
            return this;
        }

        public MenuItem setEndIcon(String endIcon) {
            this.endIcon = endIcon;
            return this;
        }
    }

    /** A menu item with an icon (icon-font text), a badge count and a check state. */
    public static class Item extends MenuItem {
        public final int iconRes;
        public final String iconFont;
        public final int badge;
        public final boolean checked;
        public final boolean dividerAbove;

        public Item(int id, String title, int iconRes, String iconFont, int badge, boolean checked) {
            this(id, title, iconRes, iconFont, badge, checked, false);
        }

        public Item(int id, String title, int iconRes, String iconFont, int badge, boolean checked,
                boolean dividerAbove) {
            super(id, title);
            this.iconRes = iconRes;
            this.iconFont = iconFont;
            this.badge = badge;
            this.checked = checked;
            this.dividerAbove = dividerAbove;
        }
    }

    private final Context context;
    /**
     * The adapter's own list: later changes to the caller's list do not reach it, and a null list
     * leaves the menu empty.
     */
    private final List<MenuItem> items = new ArrayList<>();

    public DtDropMenuAdapter(Context context, List<? extends MenuItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is one this method built, so its children are at 0 (icon), 1 (title) and
        // 2 (end icon).
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp in pixels; the right side gets twice that, so at density 3 the row pads 36 px
            // on three sides and 72 px on the right.
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding * 2, padding);
            TextView icon = new IconFontTextView(context);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            icon.setPadding(0, 0, padding, 0);
            row.addView(icon);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(title);
            TextView endIcon = new IconFontTextView(context);
            endIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            endIcon.setPadding(padding, 0, 0, 0);
            row.addView(endIcon);
        }
        MenuItem item = items.get(position);
        // Only an Item carries an icon glyph; a plain MenuItem binds null, which hides the icon.
        String iconFont = item instanceof Item ? ((Item) item).iconFont : null;
        TextView icon = (TextView) row.getChildAt(0);
        icon.setText(iconFont);
        // GONE rather than INVISIBLE, so a missing icon takes no room and the title moves to the
        // start.
        icon.setVisibility(TextUtils.isEmpty(iconFont) ? View.GONE : View.VISIBLE);
        TextView title = (TextView) row.getChildAt(1);
        title.setText(item.title);
        // Set on each bind, both ways, since a reused row may still be bold from an earlier item.
        title.setTypeface(null, item.highlight ? Typeface.BOLD : Typeface.NORMAL);
        TextView endIcon = (TextView) row.getChildAt(2);
        endIcon.setText(item.endIcon);
        endIcon.setVisibility(TextUtils.isEmpty(item.endIcon) ? View.GONE : View.VISIBLE);
        return row;
    }
}
