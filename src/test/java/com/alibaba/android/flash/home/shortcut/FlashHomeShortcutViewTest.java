/*
 * Drives the shortcut row under Robolectric: each test feeds generated shortcut models to
 * setShortcuts, forces the inner RecyclerView through a fixed measure and layout, then checks the
 * layout manager, the row's visibility, where taps go and the upgrade marker. setUp gives each
 * test a fresh row whose click listener appends the tapped link to opened. list() must follow
 * setShortcuts, since its layout pass binds the holders the tests look up.
 */
package com.alibaba.android.flash.home.shortcut;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shortcut row of the minutes home. */
@RunWith(RobolectricTestRunner.class)
public class FlashHomeShortcutViewTest {
    private FlashHomeShortcutView row;
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        row = new FlashHomeShortcutView(activity);
        activity.setContentView(row);
        // The listener is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        row.setOnShortcutClickListener(item -> {
            opened.add(item.linkUrl);
            return Unit.INSTANCE;
        });
    }

    /**
     * Item i is named Tool i with a link ending in i; only item 0 gets the device-settings action,
     * so shortcuts(2) gives one settings tile and one plain tool tile.
     */
    private static List<DeviceHomeShortcutItemModel> shortcuts(int count) {
        List<DeviceHomeShortcutItemModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DeviceHomeShortcutItemModel item = new DeviceHomeShortcutItemModel();
            item.name = "Tool " + i;
            item.linkUrl = "https://tools.example/" + i;
            item.actionType = i == 0 ? FlashHomeShortcutAdapter.ACTION_TYPE_DEVICE_SETTINGS : "tool";
            list.add(item);
        }
        return list;
    }

    private RecyclerView list() {
        // Without this measure and layout the list has no bound holders, and
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = row.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 400);
        return list;
    }

    @Test
    public void fewShortcutsShareOneRowAndATapOpensItsLink() {
        row.setShortcuts(shortcuts(3));
        assertEquals(View.VISIBLE, row.getVisibility());
        RecyclerView list = list();
        // Three items give three spans, one tile per column in a single row.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Position 2 holds the third item, whose link ends in /2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Collections.singletonList("https://tools.example/2"), opened);
    }

    @Test
    public void manyShortcutsScrollAndNoneHidesTheRow() {
        row.setShortcuts(shortcuts(7));
        RecyclerView list = list();
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());

        row.setShortcuts(Collections.emptyList());
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void anAvailableUpgradeMarksTheDeviceSettingsShortcutOnly() {
        row.setShortcuts(shortcuts(2));
        row.setUpgradeAvailable(true);
        RecyclerView list = list();
        // The marker is the tile's foreground drawable, set only on position 0, the
        // device-settings item.
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.getForeground());
        assertNull(list.findViewHolderForAdapterPosition(1).itemView.getForeground());
    }

    @Test
    public void theUpgradeDotIsASmallDotAtTheTopEndAndLeavesTheNameReadable() {
        row.setShortcuts(shortcuts(2));
        row.setUpgradeAvailable(true);
        View tile = list().findViewHolderForAdapterPosition(0).itemView;
        // Drawing sizes the foreground, which gives the dot real bounds; Math.max(1, ...) avoids a
        // zero-sized bitmap, which createBitmap rejects.
        tile.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, tile.getWidth()), Math.max(1, tile.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));

        android.graphics.Rect dot = tile.getForeground().getBounds();
        // 8 dp rounded to pixels: 16 px at density 2.0.
        int size = Math.round(8 * tile.getResources().getDisplayMetrics().density);
        assertEquals(size, dot.width());
        assertEquals(size, dot.height());
        // Top 0 and right at the tile width place the dot in the top end corner.
        assertEquals(0, dot.top);
        assertEquals(tile.getWidth(), dot.right);
        android.widget.TextView name = (android.widget.TextView) ((android.view.ViewGroup) tile).getChildAt(1);
        assertEquals("Tool 0", name.getText().toString());
        // Ending at or above the label's top keeps the dot off the name.
        assertTrue(dot.bottom <= name.getTop());
    }
}
