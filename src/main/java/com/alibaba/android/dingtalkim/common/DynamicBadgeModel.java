/*
 * Models a badge read from JSON. Each public field is bound by @JSONField to a key of the same
 * name. fromJson builds an instance through JsonUtils.parse, and isClickDisappear turns the
 * integer clickDisappear flag into a boolean.
 */
package com.alibaba.android.dingtalkim.common;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import unnamed.JsonUtils;

public class DynamicBadgeModel implements Serializable {
    /**
     * When InstrumentAPI.support reports a method's key as handled by this dispatcher, that method
     * forwards its arguments to surgeon$dispatch and returns that result instead of running its
     * own body.
     */
    private static transient ISurgeon $surgeonFlag = null;
    private static final String TAG = "AddAppDynamicBadgeModel";
    /**
     * A fixed serialVersionUID keeps instances serialized through Serializable readable while the
     * field set stays compatible.
     */
    private static final long serialVersionUID = -5547772837649393438L;
    @JSONField(name = "badgeText")
    public String badgeText;
    @JSONField(name = "clickDisappear")
    public int clickDisappear;
    @JSONField(name = "endTime")
    public long endTime;
    @JSONField(name = "plusBadgePolicy")
    public int plusBadgePolicy;
    @JSONField(name = "startTime")
    public long startTime;
    @JSONField(name = "version")
    public int version;

    public static DynamicBadgeModel fromJson(String str) {
        if (InstrumentAPI.support($surgeonFlag, "1566100168")) {
            return (DynamicBadgeModel) $surgeonFlag.surgeon$dispatch("1566100168", new Object[]{str});
        }
        return JsonUtils.parse(str, DynamicBadgeModel.class);
    }

    public boolean isClickDisappear() {
        if (InstrumentAPI.support($surgeonFlag, "-262945505")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-262945505", new Object[]{this})).booleanValue();
        } else if (this.clickDisappear == 1) {
            return true;
        } else {
            return false;
        }
    }
}
