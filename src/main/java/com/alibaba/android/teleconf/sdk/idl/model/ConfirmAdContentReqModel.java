/*
 * Holds the report of a user's action on a served ad content, as a Marshal model. Its first four
 * fields match the served content's fields, and decode fills each field by its FieldId.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Reports what the user did with a shown ad content (the action), naming the content as it was
 * served.
 */
public class ConfirmAdContentReqModel implements Marshal {
    @FieldId(1)
    public String resourceType;

    @FieldId(2)
    public Long activityId;

    @FieldId(3)
    public String contentType;

    @FieldId(4)
    public Long currentVersion;

    @FieldId(5)
    public Integer contentAction;

    @Override
    public void decode(int index, Object value) {
        // An unknown index is ignored. Each cast expects the exact boxed type, so a number that
        // arrives as an Integer for a Long field throws ClassCastException.
        switch (index) {
            case 1:
                resourceType = (String) value;
                break;
            case 2:
                activityId = (Long) value;
                break;
            case 3:
                contentType = (String) value;
                break;
            case 4:
                currentVersion = (Long) value;
                break;
            case 5:
                contentAction = (Integer) value;
                break;
            default:
                break;
        }
    }
}
