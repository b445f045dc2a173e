/*
 * Groups reminder settings for sedentary and drinking care: two Long values, two strings and three
 * switches. decode sets each of them from its field number, 1 to 7.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The proactive care settings: sedentary and drinking reminders (interval in milliseconds, -1 when off).
 */
public class ProactiveCare implements Marshal {
    /**
     * sedentaryRemind and remindSedentary are separate fields of different types, and the same
     * holds for the drinking pair. decode keeps them apart only by number, so a string sent as
     * number 1 fails the cast.
     */
    @FieldId(1)
    public Long sedentaryRemind;

    @FieldId(2)
    public Long drinkingRemind;

    @FieldId(3)
    public String remindSedentary;

    @FieldId(4)
    public String remindDrinking;

    @FieldId(5)
    public Boolean drinkingSwitch;

    @FieldId(6)
    public Boolean sedentarySwitch;

    /**
     * Stored apart from the two per-reminder switches; decode does not tie the three together.
     */
    @FieldId(7)
    public Boolean proactiveCareSwitch;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                sedentaryRemind = (Long) value;
                break;
            case 2:
                drinkingRemind = (Long) value;
                break;
            case 3:
                remindSedentary = (String) value;
                break;
            case 4:
                remindDrinking = (String) value;
                break;
            case 5:
                drinkingSwitch = (Boolean) value;
                break;
            case 6:
                sedentarySwitch = (Boolean) value;
                break;
            case 7:
                proactiveCareSwitch = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
