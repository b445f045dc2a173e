package com.alibaba.android.oa.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The workplace module's side of OAInterface: the organizations the user works in are the ones
 * the contact module holds for the signed-in user (its profile's memberships, its current org).
 * The micro apps and the workplace page come from the workplace server and stay with the module
 * interface's answers.
 */
@RegisterPlugin("module_oa_impl")
public class OAInterfaceImpl extends OAInterface {

    public OAInterfaceImpl() {
    }

    public OAInterfaceImpl(boolean manual) {
        super(manual);
    }

    /** The ids of the orgs of the signed-in user, in the order the profile lists them. */
    @Override
    public List<Long> getOrgList() {
        List<Long> orgIds = new ArrayList<>();
        for (OrgEmployeeExtensionObject employee : employees()) {
            if (employee.orgId > 0 && !orgIds.contains(employee.orgId)) {
                orgIds.add(employee.orgId);
            }
        }
        return orgIds;
    }

    /** The contact module's current org. */
    @Override
    public long getCurrentOrgId(Context context) {
        return ContactInterface.getInstance().getCurrentOrgId();
    }

    /** The user's staff id in the org; null when the user is not in it or has none. */
    @Override
    public String getOrgUserId(long orgId) {
        OrgEmployeeExtensionObject employee = orgId > 0 ? ContactInterface.getInstance().getOrgEmployeeExtension(orgId) : null;
        return employee == null || TextUtils.isEmpty(employee.orgStaffId) ? null : employee.orgStaffId;
    }

    /** The workplace of the user's org with the corp id; null for an org the user is not in. */
    @Override
    public OrgMicroAPPObject getOrgMicroAppObject(String corpId) {
        long orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
        if (orgId <= 0) {
            return null;
        }
        OrgMicroAPPObject org = new OrgMicroAPPObject();
        org.orgId = orgId;
        org.corpId = corpId;
        return org;
    }

    private static List<OrgEmployeeExtensionObject> employees() {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        List<OrgEmployeeExtensionObject> result = new ArrayList<>();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null) {
                    result.add(employee);
                }
            }
        }
        return result;
    }
}
