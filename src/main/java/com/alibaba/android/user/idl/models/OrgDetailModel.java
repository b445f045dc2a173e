/*
 * Holds an org's id, name, logo media id, industry, region and member count; decode sets each from
 * its FieldId number and leaves unsent fields null.
 */
package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an org's details: name, logo, industry, region and size.
 */
public class OrgDetailModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public String orgName;

    @FieldId(3)
    public String logoMediaId;

    @FieldId(4)
    public String industry;

    @FieldId(5)
    public String region;

    /**
     * Boxed, so a count that was not sent stays null, and unboxing it without a check throws.
     */
    @FieldId(6)
    public Integer memberCount;

    @Override
    public void decode(int index, Object value) {
        // Each case casts to its field's type, so a value of another type under a known number
        // throws ClassCastException; unknown numbers are skipped.
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                orgName = (String) value;
                break;
            case 3:
                logoMediaId = (String) value;
                break;
            case 4:
                industry = (String) value;
                break;
            case 5:
                region = (String) value;
                break;
            case 6:
                memberCount = (Integer) value;
                break;
            default:
                break;
        }
    }
}
