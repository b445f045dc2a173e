/*
 * Bundles one membership with its org details and the member's numbers. The nested fields arrive
 * already decoded as model objects, and decode only stores them by field number.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a membership with the org's details and the member's numbers in it.
 */
public class OrgEmployeeExtensionModel implements Marshal {
    @FieldId(1)
    public OrgEmployeeModel orgEmployeeModel;

    @FieldId(2)
    public OrganizationModel orgDetail;

    @FieldId(3)
    public String jobNumber;

    @FieldId(4)
    public String extNumber;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                // The value must already be an OrgEmployeeModel. The cast does not decode
                // anything, so a value of any other type throws a ClassCastException.
                orgEmployeeModel = (OrgEmployeeModel) value;
                break;
            case 2:
                orgDetail = (OrganizationModel) value;
                break;
            case 3:
                jobNumber = (String) value;
                break;
            case 4:
                extNumber = (String) value;
                break;
            default:
                break;
        }
    }
}
