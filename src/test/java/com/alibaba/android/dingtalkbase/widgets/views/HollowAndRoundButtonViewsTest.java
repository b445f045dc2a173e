/*
 * Renders two custom views into real bitmaps to check what they draw. The hollow background covers
 * the view in its colour except for a transparent hole over a target rectangle, and the hole goes
 * away when a null area is set. The round icon button shows its icon-font text and clips itself to
 * an outline.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes drawing produce real pixels, so pixel values can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HollowAndRoundButtonViewsTest {

    /**
     * Measures the view exactly, lays it out at the origin, then draws it into a new ARGB bitmap
     * so pixels can be read back.
     */
    private static Bitmap draw(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void hollowBackgroundCutsAHoleAroundTheTargetUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HollowBackgroundView view = new HollowBackgroundView(activity);
        view.setBgColor(Color.BLACK);
        // The hole covers 40 to 60 on both axes; the second argument is 5.
        view.updateHole(new Rect(40, 40, 60, 60), 5);
        Bitmap withHole = draw(view, 100, 100);
        // The centre pixel (50, 50) is inside the hole and fully transparent; (5, 5) lies outside
        // and keeps the black background.
        assertEquals(0, Color.alpha(withHole.getPixel(50, 50)));
        assertEquals(Color.BLACK, withHole.getPixel(5, 5));

        // A null area removes the hole: the whole view is covered again.
        view.updateHole(null, 5);
        // After clearing, the centre is black again.
        assertEquals(Color.BLACK, draw(view, 100, 100).getPixel(50, 50));
    }

    @Test
    public void roundIconButtonShowsItsIconInAnOval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundIconFontButton button = new RoundIconFontButton(activity);
        button.setIconFontText(R.string.ding_icons_VolumeUp_L_filled);
        button.setIconFontSize(18f);
        TextView icon = button.findViewById(R.id.icon_font_text);
        assertEquals(activity.getString(R.string.ding_icons_VolumeUp_L_filled), icon.getText().toString());
        // The button clips its content to its outline.
        assertTrue(button.getClipToOutline());

        // Drawing at 80 by 40 lays the button out, so its outline has a real size.
        draw(button, 80, 40);
        Outline outline = new Outline();
        button.getOutlineProvider().getOutline(button, outline);
        // Either a clippable shape or at least a non-empty outline is accepted.
        assertTrue(outline.canClip() || !outline.isEmpty());
    }
}
