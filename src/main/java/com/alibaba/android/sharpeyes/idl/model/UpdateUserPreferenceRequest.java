/*
 * Carries the preferences to store: an Integer remind value, a nested ProactiveCare, two switches
 * and a voiceTimbre string. decode sets each of them from its field number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Stores the assistant preferences of the user on the server (scheduledTaskRemind 0 means on).
 */
public class UpdateUserPreferenceRequest implements Marshal {
    @FieldId(1)
    public Integer scheduledTaskRemind;

    /**
     * Number 2 must hold a ProactiveCare object that is already built. decode casts it as a whole
     * and sets none of its reminder values itself.
     */
    @FieldId(2)
    public ProactiveCare proactiveCareConfig;

    @FieldId(3)
    public Boolean welcomeSwitch;

    @FieldId(4)
    public Boolean taskDetailSwitch;

    @FieldId(5)
    public String voiceTimbre;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                scheduledTaskRemind = (Integer) value;
                break;
            case 2:
                proactiveCareConfig = (ProactiveCare) value;
                break;
            case 3:
                welcomeSwitch = (Boolean) value;
                break;
            case 4:
                taskDetailSwitch = (Boolean) value;
                break;
            case 5:
                voiceTimbre = (String) value;
                break;
            default:
                break;
        }
    }
}
