package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu;

/** Sets a meeting menu item's label, and colors it and the icon, the way the menu's text style says. */
public final class MenuTextStyler {
    private MenuTextStyler() {
    }

    public static void applyStyle(Context context, TextView iconView, TextView textView, ConfMenu.TextStyle style) {
        if (style == null) {
            return;
        }
        if (iconView != null) {
            iconView.setTextColor(style.textColor);
        }
        if (textView != null) {
            textView.setText(style.text);
            textView.setTextColor(style.textColor);
        }
    }
}
