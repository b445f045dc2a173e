package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel;

import java.util.List;

/**
 * A user's membership of one org with the org's details and the user's departments and extra
 * fields in it.
 */
public class OrgEmployeeExtensionObject extends OrgEmployeeObject {
    public OrgInfoObject orgDetail;
    public String orgMasterDisplayName;
    public String orgAuthEmail;
    public String jobNumber;
    public String extNumber;
    public String stateCode;
    /** The custom fields of the member that the signed-in user may see. */
    public List<OrgExtPropertyObject> visibleAdditional;
    public boolean canManageUnionEcological;
    public List<OrgDeptObject> deptList;
    public List<OrgNodeItemObject> nodeItemObjectList;
    public List<OrgExtPropertyObject> extPropertyObjectList;
    public List<OrgInfoObject> ecologicalOrgDetails;
    public EmpSetting empSetting;

    /** The member's own settings within the org. */
    public static class EmpSetting implements java.io.Serializable {
        /** Whether colleagues may see the member's mobile number. */
        public boolean shareMobile;
    }

    /** The object for a service model: its membership and its org details; null for null. */
    public static OrgEmployeeExtensionObject fromIDLModel(OrgEmployeeExtensionModel model) {
        if (model == null) {
            return null;
        }
        OrgEmployeeExtensionObject object = new OrgEmployeeExtensionObject();
        object.fromIDLModel(model.orgEmployeeModel);
        object.orgDetail = OrgInfoObject.fromIDLModel(model.orgDetail);
        object.jobNumber = model.jobNumber;
        object.extNumber = model.extNumber;
        return object;
    }

    /** The service model for an object (membership and numbers; not the org details). */
    public static OrgEmployeeExtensionModel toIDLModel(OrgEmployeeExtensionObject object) {
        if (object == null) {
            return null;
        }
        OrgEmployeeExtensionModel model = new OrgEmployeeExtensionModel();
        model.orgEmployeeModel = object.toIDLFromObject(object);
        model.jobNumber = object.jobNumber;
        model.extNumber = object.extNumber;
        return model;
    }
}
