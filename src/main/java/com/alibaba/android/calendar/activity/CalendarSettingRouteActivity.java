/*
 * Pass-through activity that picks which calendar settings screen to open. It copies its launch
 * intent, or makes an empty one when there is none. It points that intent at the V2 or the classic
 * settings activity, depending on SettingVersionHelper.isV2Enabled, starts it and then finishes
 * itself.
 */
package com.alibaba.android.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.SettingVersionHelper;

/**
 * launch new screen for calendar setting if enabled
 */
public class CalendarSettingRouteActivity extends Activity {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1689961154")) {
            surgeon.surgeon$dispatch("-1689961154", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        } else {
            // Copying keeps the extras and data of the original launch, and lets setClass replace
            // the target without changing the intent returned by getIntent.
            intent = new Intent(intent);
        }
        intent.setClass(this, SettingVersionHelper.isV2Enabled() ? CalendarSettingV2Activity.class : CalendarSettingActivity.class);
        startActivity(intent);
        finish();
    }
}
