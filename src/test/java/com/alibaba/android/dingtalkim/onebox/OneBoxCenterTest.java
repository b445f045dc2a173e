package com.alibaba.android.dingtalkim.onebox;

import android.app.Activity;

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
        center.setOnVisibilityChangeListener(heard::add);

        center.setEnabled(true);
        center.initViews();
        center.setEnabled(false);
        center.initViews();

        assertEquals(Arrays.asList(true, false), heard);
    }
}
