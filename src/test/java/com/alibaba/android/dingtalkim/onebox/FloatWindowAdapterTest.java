/*
 * Checks that a FloatWindowAdapter created with no windows shows a living-type window handed to it
 * later by setFloatWindowObjects. The test inflates row 0 and inspects that row's child container.
 */
package com.alibaba.android.dingtalkim.onebox;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowAdapterTest {

    @Test
    public void aWindowThatArrivesAfterAnEmptyStartIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two nulls give the adapter no windows at construction, which is the empty start the
        // test begins from.
        FloatWindowAdapter adapter = new FloatWindowAdapter(activity, null, null);
        FloatWindowObject live = new FloatWindowObject();
        live.type = FloatWindowObject.FloatWindowType.LIVING.type;
        Map<Integer, FloatWindowObject> windows = new HashMap<>();
        // The map is keyed by window type, so the living window's own type serves as its key.
        windows.put(live.type, live);

        adapter.setFloatWindowObjects(windows);
        View row = adapter.getView(0, null, new FrameLayout(activity));

        // Row 0 must hold exactly one child in its container, and that child must be visible.
        ViewGroup content = row.findViewById(R.id.child_container);
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
    }
}
