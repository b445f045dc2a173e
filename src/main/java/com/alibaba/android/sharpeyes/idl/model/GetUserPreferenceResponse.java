/*
 * Holds three preference values from field numbers 1 to 3, an Integer and two Booleans, set one at
 * a time through decode.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The assistant preferences kept on the server (task broadcast is on when scheduledTaskRemind is 0).
 */
public class GetUserPreferenceResponse implements Marshal {
    @FieldId(1)
    public Integer scheduledTaskRemind;

    /**
     * Both switches are boxed Booleans, so a value that was never sent stays null. Unboxing it
     * directly in an if throws NullPointerException.
     */
    @FieldId(2)
    public Boolean welcomeSwitch;

    @FieldId(3)
    public Boolean taskDetailSwitch;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                scheduledTaskRemind = (Integer) value;
                break;
            case 2:
                welcomeSwitch = (Boolean) value;
                break;
            case 3:
                taskDetailSwitch = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
