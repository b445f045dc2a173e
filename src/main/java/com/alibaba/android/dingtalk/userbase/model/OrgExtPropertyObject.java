package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgExtPropertyModel;

import java.io.Serializable;

/**
 * One custom field of a member's org profile: its shown name and value, and the field it fills.
 */
public class OrgExtPropertyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String itemName;
    public String itemValue;
    /** The org's definition of the field; its key names the field ("title", "workStation", ...). */
    public OrgExtFieldObject orgExtFieldObject;

    /** The object for a service model; null for null. */
    public static OrgExtPropertyObject fromIDLModel(OrgExtPropertyModel model) {
        if (model == null) {
            return null;
        }
        OrgExtPropertyObject object = new OrgExtPropertyObject();
        object.itemName = model.itemName;
        object.itemValue = model.itemValue;
        if (model.itemKey != null) {
            object.orgExtFieldObject = new OrgExtFieldObject();
            object.orgExtFieldObject.itemKey = model.itemKey;
        }
        return object;
    }

    /** The service model of an object; null for null. */
    public static OrgExtPropertyModel toIDLModel(OrgExtPropertyObject object) {
        if (object == null) {
            return null;
        }
        OrgExtPropertyModel model = new OrgExtPropertyModel();
        model.itemName = object.itemName;
        model.itemValue = object.itemValue;
        model.itemKey = object.orgExtFieldObject == null ? null : object.orgExtFieldObject.itemKey;
        return model;
    }

    /** The org's definition of a custom field. */
    public static class OrgExtFieldObject implements Serializable {
        private static final long serialVersionUID = 1L;

        public String itemKey;
    }
}
