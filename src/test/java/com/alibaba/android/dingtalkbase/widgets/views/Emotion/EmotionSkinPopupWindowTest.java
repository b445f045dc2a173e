/*
 * Drives the emotion grid's skin picker: a long press on an emotion that has skins opens a popup,
 * and lifting the finger picks the highlighted skin. The pick goes to the click listener on the
 * parent emotion and is remembered by the skin manager. An emotion without skins opens no popup
 * and is sent by a plain tap. The grid is measured and laid out by hand so its child views exist
 * for the touches.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EmotionItemBase;
import unnamed.EmotionSkinManager;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmotionSkinPopupWindowTest {

    /**
     * Builds an item with a display name, a key and a fixed drawable; skins are added by the
     * caller through `subItems`.
     */
    private static EmotionGridView.EmotionGridItem item(String key, String name) {
        EmotionItemBase base = new EmotionItemBase();
        base.name = name;
        EmotionGridView.EmotionGridItem item = new EmotionGridView.EmotionGridItem(base);
        item.key = key;
        item.resId = R.drawable.emoji_1f44d;
        return item;
    }

    /**
     * The first item, "thumbs", has two skins and the second, "smile", has none; clicks are
     * collected in order.
     */
    private static EmotionGridView grid(Activity activity, List<EmotionGridView.EmotionGridItem> clicked) {
        EmotionGridView grid = new EmotionGridView(activity);
        activity.setContentView(grid);
        EmotionGridView.EmotionGridItem thumbs = item("thumbs", "Thumbs up");
        thumbs.subItems = Arrays.asList(item("thumbs_1", "Thumbs up light"), item("thumbs_2", "Thumbs up dark"));
        grid.setItems(Arrays.asList(thumbs, item("smile", "Smile")));
        grid.setOnEmotionClickListener(clicked::add);
        // An exact 1080 by 600 layout and an idle looper make the grid create its item views, so
        // `getChildAt` can return them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void longPressOpensSkinPickerAndLiftingPicksTheHighlightedSkin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<EmotionGridView.EmotionGridItem> clicked = new ArrayList<>();
        EmotionGridView grid = grid(activity, clicked);
        View anchor = grid.getChildAt(0);
        // The long-click listener is called directly; it returns true because it consumed the
        // press and opened the picker.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, anchor, 0, 0));
        EmotionSkinPopupWindow popup = grid.getSkinPopup();
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        long now = SystemClock.uptimeMillis();
        // The finger lifts at the anchor's centre, where the first skin is highlighted.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, anchor.getWidth() / 2f, anchor.getHeight() / 2f, 0);
        // The up event goes to the grid, not the popup, because the grid still tracks the gesture
        // that started the long press.
        grid.dispatchTouchEvent(up);
        assertFalse(popup.isShowing());
        assertEquals(1, clicked.size());
        // The listener gets the parent emotion carrying the picked skin.
        assertEquals("thumbs", clicked.get(0).key);
        // The parent's `selectedKey` holds the chosen skin, while `key` stays the parent's.
        assertEquals("thumbs_1", clicked.get(0).selectedKey);
        // The skin manager also keeps the choice under the parent key.
        assertEquals("thumbs_1", EmotionSkinManager.getInstance().getSelection("thumbs"));
    }

    @Test
    public void emotionWithoutSkinsIsSentByTapAndOpensNoPicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<EmotionGridView.EmotionGridItem> clicked = new ArrayList<>();
        EmotionGridView grid = grid(activity, clicked);
        View smile = grid.getChildAt(1);
        // With no skins the long click is not consumed and no popup is created.
        assertFalse(grid.getOnItemLongClickListener().onItemLongClick(grid, smile, 1, 1));
        assertNull(grid.getSkinPopup());
        // A plain item click sends the emotion straight to the listener.
        grid.performItemClick(smile, 1, 1);
        assertEquals("smile", clicked.get(0).key);
    }
}
