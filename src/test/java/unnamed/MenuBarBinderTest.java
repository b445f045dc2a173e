/*
 * Checks that binding one menu item onto an icon view and a title view sets the title, the icon
 * text and an icon colour chosen by the item's flag, and that rebinding the same views with the
 * flag cleared switches the colours.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenuBarBinderTest {
    /**
     * Opaque ARGB colours that differ, so each assert can tell which one was applied.
     */
    private static final int ICON = 0xFF112233;
    private static final int ICON_DISABLED = 0xFF445566;

    @Test
    public void menuItemShowsItsTitleIconAndState() {
        Context context = RuntimeEnvironment.getApplication();
        TextView icon = new TextView(context);
        TextView title = new TextView(context);

        // With the flag true, the icon takes the first of the two colours.
        MenuBarBinder.bindActionItem(context, icon, title, new MenuItemData("Mute", "M", true, ICON, ICON_DISABLED));
        assertEquals("Mute", title.getText().toString());
        assertEquals("M", icon.getText().toString());
        assertEquals(ICON, icon.getCurrentTextColor());

        // The same views are bound again, so the colour must be replaced, not left as it was.
        MenuBarBinder.bindActionItem(context, icon, title, new MenuItemData("Mute", "M", false, ICON, ICON_DISABLED));
        assertEquals(ICON_DISABLED, icon.getCurrentTextColor());
        // A disabled title takes the theme's disabled color, not the item's icon color.
        assertEquals(context.getColor(R.color.ui_common_level4_base_color), title.getCurrentTextColor());
    }
}
