package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a page of applications to join an org: the applicants and whether more follow.
 */
public class OrgApplyModelList implements Marshal {
    @FieldId(1)
    public List<OrgEmployeeModel> applyList;

    @FieldId(2)
    public Boolean hasMore;

    @FieldId(3)
    public Long nextCursor;

    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                applyList = (List<OrgEmployeeModel>) value;
                break;
            case 2:
                hasMore = (Boolean) value;
                break;
            case 3:
                nextCursor = (Long) value;
                break;
            default:
                break;
        }
    }
}
