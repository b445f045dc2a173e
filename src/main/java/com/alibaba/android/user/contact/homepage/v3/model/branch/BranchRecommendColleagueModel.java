package com.alibaba.android.user.contact.homepage.v3.model.branch;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.contact.homepage.v3.model.BaseHomeViewModel;

/**
 * The guide at the bottom of the contacts home recommending colleagues of the organization to add.
 */
public class BranchRecommendColleagueModel extends BaseHomeViewModel {
    public final OrgEmployeeExtensionObject orgEmployee;

    public BranchRecommendColleagueModel(OrgEmployeeExtensionObject orgEmployee) {
        this.orgEmployee = orgEmployee;
    }
}
