package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeModelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of an org's members and whether more follow.
 */
public class OrgEmployeeWrapperObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<OrgEmployeeObject> employees = new ArrayList<>();
    public boolean hasMore;
    public long nextCursor;

    /** Fills this page from the service model and returns it; a null model leaves it empty. */
    public OrgEmployeeWrapperObject fromIDLModel(OrgEmployeeModelList model) {
        if (model == null) {
            return this;
        }
        if (model.employees != null) {
            for (OrgEmployeeModel employee : model.employees) {
                if (employee != null) {
                    employees.add(new OrgEmployeeObject().fromIDLModel(employee));
                }
            }
        }
        hasMore = model.hasMore != null && model.hasMore;
        nextCursor = model.nextCursor == null ? 0L : model.nextCursor;
        return this;
    }
}
