/*
 * Decodes an org's details from the wire: each call to decode maps one field index, 1 to 8, to its
 * field and casts the value to that field's type.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an org's own details: identity, name, logo and certification level.
 */
public class OrganizationModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    /**
     * Separate from the numeric orgId; either stays null if its index never arrives.
     */
    @FieldId(2)
    public String corpId;

    @FieldId(3)
    public String orgName;

    @FieldId(4)
    public String logoMediaId;

    @FieldId(5)
    public String industryDesc;

    @FieldId(6)
    public String region;

    /** Certification level; 0 means not certified. */
    @FieldId(7)
    public Integer authLevel;

    /** The org creator's uid. */
    @FieldId(8)
    public Long uid;

    @Override
    public void decode(int index, Object value) {
        // A value of the wrong type for its index makes the cast throw ClassCastException; indexes
        // outside 1 to 8 are skipped and change nothing.
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                corpId = (String) value;
                break;
            case 3:
                orgName = (String) value;
                break;
            case 4:
                logoMediaId = (String) value;
                break;
            case 5:
                industryDesc = (String) value;
                break;
            case 6:
                region = (String) value;
                break;
            case 7:
                authLevel = (Integer) value;
                break;
            case 8:
                uid = (Long) value;
                break;
            default:
                break;
        }
    }
}
