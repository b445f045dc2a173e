/*
 * Holds the membership object behind the connected-organizations row, and on a tap opens that
 * organization's profile through the shared navigation helper.
 */
package com.alibaba.android.user.contact.homepage.v3.model;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * The contacts-home row of the organizations connected to the user's organization.
 */
public class BranchOrgConnectionModel extends SubBranchModel {
    /**
     * May be null; the tap is then ignored.
     */
    public final OrgEmployeeExtensionObject orgObject;

    public BranchOrgConnectionModel(OrgEmployeeExtensionObject orgObject) {
        this.orgObject = orgObject;
    }

    @Override
    public void onClick(View view) {
        BranchNavigation.openOrgProfile(view, orgObject);
    }
}
