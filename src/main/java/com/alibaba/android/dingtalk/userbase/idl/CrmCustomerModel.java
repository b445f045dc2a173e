/*
 * Holds a customer filled in by decode, which maps each field number to the field with that
 * FieldId and ignores the rest. Fields that are not received keep null.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an org's customer: its id, name and summary, its form values and the number of
 * contacts it has.
 */
public class CrmCustomerModel implements Marshal {
    @FieldId(1)
    public String customerId;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public String summary;

    @FieldId(4)
    public String valueData;

    @FieldId(5)
    public String formData;

    /**
     * An Integer rather than an int, so "not sent" (null) stays distinct from a customer with 0
     * contacts. Callers must check for null before unboxing.
     */
    @FieldId(6)
    public Integer contactCount;

    @FieldId(7)
    public String ext;

    @Override
    public void decode(int index, Object value) {
        // A case with no matching number, for example 8, changes nothing.
        switch (index) {
            case 1:
                customerId = (String) value;
                break;
            case 2:
                name = (String) value;
                break;
            case 3:
                summary = (String) value;
                break;
            case 4:
                valueData = (String) value;
                break;
            case 5:
                formData = (String) value;
                break;
            case 6:
                contactCount = (Integer) value;
                break;
            case 7:
                ext = (String) value;
                break;
            default:
                break;
        }
    }
}
