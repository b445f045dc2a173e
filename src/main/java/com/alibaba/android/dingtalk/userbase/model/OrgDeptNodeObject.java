package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgDeptNodeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A department to create with an org, with the departments under it.
 */
public class OrgDeptNodeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String deptName;
    public List<OrgDeptNodeObject> children;

    /** The service models of the departments (null for null). */
    public static List<OrgDeptNodeModel> toIDLModelList(List<OrgDeptNodeObject> nodes) {
        if (nodes == null) {
            return null;
        }
        List<OrgDeptNodeModel> models = new ArrayList<>();
        for (OrgDeptNodeObject node : nodes) {
            if (node != null) {
                OrgDeptNodeModel model = new OrgDeptNodeModel();
                model.deptName = node.deptName;
                model.children = toIDLModelList(node.children);
                models.add(model);
            }
        }
        return models;
    }
}
