package com.alibaba.android.dingtalk.userbase.config;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * Which entries the contacts page of an edition shows.
 */
public interface ContactPageConfig {

    /** The entry (and guide) for adding a contact or joining or creating an organization. */
    boolean isShowAddContactOrOrgEntry();

    /** The default entry of the organizations connected to the user's organization. */
    boolean isShowDefaultEntryOrgConnection(OrgEmployeeExtensionObject orgObject);

    /** The default entry of the ecological (union) organization. */
    boolean isShowDefaultEntryEcologicalOrg();

    /** The entries of the external groups of the ecological organization. */
    boolean isShowExternalGroupEntry(OrgEmployeeExtensionObject orgObject);
}
