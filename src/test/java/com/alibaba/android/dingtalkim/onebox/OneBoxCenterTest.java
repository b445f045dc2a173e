/*
 * Tests OneBoxCenter over a OneBoxViewAdapter that wraps a real OneBoxView created with its title
 * bar. The first test shows that each setEnabled followed by initViews tells the visibility
 * listener the new state, in call order. The second shows that adding an already present suffix
 * view again moves it to its new position among the title's suffix views instead of duplicating
 * it.
 */
package com.alibaba.android.dingtalkim.onebox;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.OneBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OneBoxViewAdapter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OneBoxCenterTest {

    @Test
    public void aBoxWithItsTitleBarTellsWhenItsContentShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneBoxCenter center = new OneBoxCenter(activity, new OneBoxViewAdapter(new OneBoxView(activity, true, null)));
        List<Boolean> heard = new ArrayList<>();
        // heard::add records each Boolean as it arrives, so the assertion checks both the values
        // and their order.
        center.setOnVisibilityChangeListener(heard::add);

        center.setEnabled(true);
        // Each setEnabled is followed by initViews, and the listener is expected to hear exactly
        // one value for each pair: true, then false.
        center.initViews();
        center.setEnabled(false);
        center.initViews();

        assertEquals(Arrays.asList(true, false), heard);
    }

    @Test
    public void aSuffixViewAddedAgainMovesToItsNewPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneBoxView box = new OneBoxView(activity, true, null);
        OneBoxCenter center = new OneBoxCenter(activity, new OneBoxViewAdapter(box));
        View badge = new View(activity);
        View tags = new View(activity);
        center.addSuffixViewAt(badge, 10);
        center.addSuffixViewAt(tags, 20);

        // Re-adding badge at 30 must move it: the container keeps two children, with tags (20) now
        // ahead of badge (30).
        center.addSuffixViewAt(badge, 30);

        ViewGroup suffixes = box.getTitleSuffixContainer();
        assertEquals(2, suffixes.getChildCount());
        assertEquals(tags, suffixes.getChildAt(0));
        assertEquals(badge, suffixes.getChildAt(1));
    }
}
