/*
 * Opens the organization profile page for a tapped contacts-home row. It hands the page the row's
 * membership object and the "contact_home" source, and the row models call it from their click
 * handlers.
 */
package com.alibaba.android.user.contact.homepage.v3.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.profile.v2.OrganizationProfileActivity;

/**
 * What the branch rows of the contacts home open: the profile page of the user's organization.
 */
public final class BranchNavigation {
    private BranchNavigation() {
    }

    public static void openOrgProfile(View view, OrgEmployeeExtensionObject orgObject) {
        // A tap with no view or no membership object does nothing.
        if (view == null || orgObject == null) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(context, OrganizationProfileActivity.class);
        intent.putExtra("employee_info", orgObject);
        intent.putExtra("intent_key_org_profile_source", "contact_home");
        // A context that is not an Activity can only start an activity in a new task, so the flag
        // is added there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
