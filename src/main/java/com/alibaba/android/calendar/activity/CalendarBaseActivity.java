/*
 * Base activity for the calendar screens that routes font scaling through FontScaleUtils.
 * updateFontScale applies the system font scale to the activity itself, and updateFontScaleForV17
 * returns a scaled wrapper of the context it is given. Both methods first check the static
 * $surgeonFlag handler and skip their own body when it takes the call.
 */
package com.alibaba.android.calendar.activity;

import android.content.Context;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.FontScaleUtils;

/**
 * Activity base class of calendar
 */
public class CalendarBaseActivity extends DingtalkBaseActivity {
    /**
     * Static dispatch hook checked at the start of each method here. When it reports support for a
     * method's key, it receives the call and the method's own body does not run.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void updateFontScale() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1079165633")) {
            surgeon.surgeon$dispatch("-1079165633", new Object[]{this});
            return;
        }
        FontScaleUtils.applySystemFontScale(this);
    }

    @Override
    public Context updateFontScaleForV17(Context contextToWrap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "664570644")) {
            return (Context) surgeon.surgeon$dispatch("664570644", new Object[]{this, contextToWrap});
        }
        return FontScaleUtils.createScaledContext(contextToWrap);
    }
}
