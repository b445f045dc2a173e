package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeBaseModel;

import java.io.Serializable;

/**
 * The basic facts of an org member: who, under which staff id and title.
 */
public class OrgEmployeeBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String name;
    public String staffId;
    public String title;

    /** The object for a service model; null for null. */
    public static OrgEmployeeBaseObject fromIDLModel(OrgEmployeeBaseModel model) {
        if (model == null) {
            return null;
        }
        OrgEmployeeBaseObject object = new OrgEmployeeBaseObject();
        object.uid = OrgEmployeeObject.asLong(model.uid);
        object.name = model.name;
        object.staffId = model.staffId;
        object.title = model.title;
        return object;
    }
}
