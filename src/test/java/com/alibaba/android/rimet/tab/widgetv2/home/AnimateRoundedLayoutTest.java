package com.alibaba.android.rimet.tab.widgetv2.home;

import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The rounded tab background that grows from its start size to its end size as progress goes 0 to 1. */
@RunWith(RobolectricTestRunner.class)
public class AnimateRoundedLayoutTest {
    private static void measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        view.measure(spec, spec);
    }

    @Test
    public void sizeFollowsProgressWhichStaysWithinZeroAndOne() {
        AnimateRoundedLayout layout = new AnimateRoundedLayout(RuntimeEnvironment.getApplication());
        layout.setTargets(100f, 300f, 40f, 80f, Color.WHITE, Color.BLUE);

        layout.setProgress(0.5f);
        measure(layout);
        assertEquals(200, layout.getMeasuredWidth());
        assertEquals(60, layout.getMeasuredHeight());

        layout.setProgress(1.7f);
        measure(layout);
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(80, layout.getMeasuredHeight());

        // Without targets the layout takes what its parent offers.
        layout.setTargets(0f, 0f, 0f, 0f, Color.WHITE, Color.WHITE);
        measure(layout);
        assertEquals(1000, layout.getMeasuredWidth());
    }
}
