package com.alibaba.android.sharpeyes.widget.setting;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A settings row with a switch, as a settings page shows and the user toggles it. */
@RunWith(RobolectricTestRunner.class)
public class SharpEyesSettingSwitchRowTest {

    @Test
    public void reportsTheUsersToggleButNotAnUnchangedState() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SharpEyesSettingSwitchRow row = new SharpEyesSettingSwitchRow(page);
        page.setContentView(row);
        row.setTitle("Voice wake-up");
        row.setSubtitle(null);
        List<Boolean> reported = new ArrayList<>();
        row.setOnCheckedChangeListener((view, checked) -> reported.add(checked));

        assertEquals("Voice wake-up", ((TextView) row.findViewById(R.id.setting_row_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.setting_row_subtitle).getVisibility());
        SharpEyesGradientSwitchView toggle = row.findViewById(R.id.setting_row_switch);
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals(List.of(true), reported);

        // Disabling the row disables the switch and the texts with it.
        row.setEnabled(false);
        assertFalse(toggle.isEnabled());
        assertFalse(row.findViewById(R.id.setting_row_title).isEnabled());

        // Setting the same state from code reports nothing; a change does.
        row.setChecked(true);
        row.setChecked(false);
        assertEquals(List.of(true, false), reported);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
