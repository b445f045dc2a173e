/*
 * Two optional flags sent with a member query; decode sets each from the field number it arrives
 * with.
 */
package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of what a member query should also return.
 */
public class EmployeeQueryOptionsModel implements Marshal {
    @FieldId(1)
    public Boolean withDept;

    @FieldId(2)
    public Boolean withExtProperty;

    @Override
    public void decode(int index, Object value) {
        // Numbers match the FieldId marks; an unknown number is ignored, and a flag never sent
        // stays null.
        switch (index) {
            case 1:
                withDept = (Boolean) value;
                break;
            case 2:
                withExtProperty = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
