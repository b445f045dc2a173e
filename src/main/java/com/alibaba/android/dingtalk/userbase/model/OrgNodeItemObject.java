package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeItemModel;

import java.io.Serializable;

/**
 * One node of an org's tree as lists show it: a department or a member, by its type.
 */
public class OrgNodeItemObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public NodeType nodeType;
    /** The department of a DEPT node. */
    public OrgDeptObject deptObject;
    /** The member of an EMPLOYEE node. */
    public OrgEmployeeObject employeeObject;
    /** The verified department a member's node stands for, when the profile pairs one with it. */
    public OrgDeptObject vDeptObject;

    /** The object for a service model; null for null. */
    public static OrgNodeItemObject fromIdl(OrgNodeItemModel model) {
        if (model == null) {
            return null;
        }
        OrgNodeItemObject object = new OrgNodeItemObject();
        object.nodeType = NodeType.fromValue(OrgEmployeeObject.asInt(model.nodeType));
        if (model.dept != null) {
            object.deptObject = new OrgDeptObject().fromIDLModel(model.dept);
        }
        if (model.employee != null) {
            object.employeeObject = new OrgEmployeeObject().fromIDLModel(model.employee);
        }
        return object;
    }

    /** What a node is, with its value on the wire. */
    public enum NodeType {
        DEPT(1),
        EMPLOYEE(2);

        private final int value;

        NodeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type of a wire value; null for a value this build does not know. */
        public static NodeType fromValue(int value) {
            for (NodeType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
