/*
 * Holds the data of one external-group row: the user's membership object, which a tap passes to
 * the organization profile page, and the ecological organization kept alongside it.
 */
package com.alibaba.android.user.contact.homepage.v3.model.branch;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.user.contact.homepage.v3.model.BranchNavigation;
import com.alibaba.android.user.contact.homepage.v3.model.SubBranchModel;

/**
 * The contacts-home row of one external group (an organization of the user's ecological union).
 */
public class BranchExternalGroupModelV2 extends SubBranchModel {
    public final OrgEmployeeExtensionObject orgObject;
    public final OrgInfoObject ecologicalOrg;

    public BranchExternalGroupModelV2(OrgEmployeeExtensionObject orgObject, OrgInfoObject ecologicalOrg) {
        this.orgObject = orgObject;
        this.ecologicalOrg = ecologicalOrg;
    }

    @Override
    public void onClick(View view) {
        // The profile opened is the one of orgObject, not of ecologicalOrg; a null orgObject makes
        // the tap do nothing.
        BranchNavigation.openOrgProfile(view, orgObject);
    }
}
