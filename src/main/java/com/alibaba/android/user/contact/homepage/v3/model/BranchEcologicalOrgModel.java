package com.alibaba.android.user.contact.homepage.v3.model;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * The contacts-home row of the ecological (union) organization the user's organization leads;
 * whether it shows a create button and reacts to taps is set by its builder.
 */
public class BranchEcologicalOrgModel extends SubBranchModel {
    public final OrgEmployeeExtensionObject orgObject;
    public boolean mShowCreateBtn;
    public boolean mCanClick;

    public BranchEcologicalOrgModel(OrgEmployeeExtensionObject orgObject) {
        this.orgObject = orgObject;
    }

    @Override
    public void onClick(View view) {
        if (mCanClick) {
            BranchNavigation.openOrgProfile(view, orgObject);
        }
    }
}
