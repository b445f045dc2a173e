package com.alibaba.android.user.contact.homepage.v3.model;

import unnamed.OrgComposite;

/**
 * The guide at the bottom of the contacts home asking the user to invite people to the
 * organization.
 */
public class BottomInviteGuideModel extends BaseHomeViewModel {
    public final OrgComposite orgComposite;

    public BottomInviteGuideModel(OrgComposite orgComposite) {
        this.orgComposite = orgComposite;
    }
}
