package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The menu icons on the right of a chat's title bar, in order, each with what a tap does. */
public class RightMenuData {

    /** One icon: its drawable and its title (read out as its description). */
    public static class MenuItem {
        public final Drawable icon;
        public final CharSequence title;

        public MenuItem(Drawable icon, CharSequence title) {
            this.icon = icon;
            this.title = title;
        }
    }

    private final List<MenuItem> menus = new ArrayList<>();
    private final Map<MenuItem, MenuAction> actions = new LinkedHashMap<>();

    public RightMenuData add(MenuItem item, MenuAction action) {
        menus.add(item);
        actions.put(item, action);
        return this;
    }

    public List<MenuItem> menus() {
        return menus;
    }

    public Map<MenuItem, MenuAction> actions() {
        return actions;
    }
}
