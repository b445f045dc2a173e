package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a member of an org: the basic facts and the custom fields the asking user may see.
 */
public class UserEmployeeInfoModel implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public OrgEmployeeBaseModel employeeBaseModel;

    @FieldId(3)
    public List<OrgExtPropertyModel> visibleAdditional;

    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                employeeBaseModel = (OrgEmployeeBaseModel) value;
                break;
            case 3:
                visibleAdditional = (List<OrgExtPropertyModel>) value;
                break;
            default:
                break;
        }
    }
}
