/*
 * Checks that the main menu popup's shadow background draws its rounded rectangle with a 12dp
 * corner radius by drawing it onto a canvas that records the radius.
 */
package com.alibaba.alimei.component.popup;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DensityUtils;
import unnamed.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CMailMainMenuPopupWindowV7Test {

    @Test
    public void menuShadowHasTwelveDpCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMailMainMenuPopupWindowV7 popup = new CMailMainMenuPopupWindowV7(activity, null);
        Drawable shadow = popup.getDisplayView().findViewById(R.id.popup_shadow).getBackground();
        shadow.setBounds(0, 0, 300, 200);
        float[] corner = new float[1];

        // This Canvas only records the x radius; if the drawable never calls drawRoundRect, corner
        // stays 0 and the assertion against the 12dp pixel value fails.
        shadow.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                corner[0] = rx;
            }
        });

        assertEquals(DensityUtils.dp2px(activity, 12f), corner[0], 0f);
    }
}
