package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgApplyModelList;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of applications to join an org: the applicants and whether more follow.
 */
public class OrgApplyObjectList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<OrgEmployeeObject> applyList = new ArrayList<>();
    public boolean hasMore;
    public long nextCursor;

    /** The page for a service model; an empty page for null. */
    public static OrgApplyObjectList fromIdl(OrgApplyModelList model) {
        OrgApplyObjectList list = new OrgApplyObjectList();
        if (model == null) {
            return list;
        }
        if (model.applyList != null) {
            for (OrgEmployeeModel employee : model.applyList) {
                if (employee != null) {
                    list.applyList.add(new OrgEmployeeObject().fromIDLModel(employee));
                }
            }
        }
        list.hasMore = model.hasMore != null && model.hasMore;
        list.nextCursor = model.nextCursor == null ? 0L : model.nextCursor;
        return list;
    }
}
