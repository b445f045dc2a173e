/*
 * A single Robolectric test that adds the CRM contact fragment, with empty arguments, to a plain
 * activity and lets its load run with no server behind it. After the main looper idles, the
 * progress layout is showing with the retry text and the empty view is gone.
 */
package com.alibaba.android.user.contact.organization.crm;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fragment's progressLayout and emptyView fields are read directly from the test.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmContactFragmentTest {

    @Test
    public void failedLoadShowsTheRetryPanel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CrmContactFragment fragment = new CrmContactFragment();
        // An empty bundle rather than none, so argument reads find no values instead of no bundle.
        fragment.setArguments(new Bundle());

        // commitNow adds the fragment synchronously, so its view exists before the looper runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Lets the load fail and its result be posted back.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, fragment.progressLayout.getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        TextView text = fragment.progressLayout.findViewById(R.id.tv_empty);
        // The failure reuses the progress layout's text view to show the retry message.
        assertEquals(activity.getString(R.string.load_error_retry), text.getText().toString());
    }
}
