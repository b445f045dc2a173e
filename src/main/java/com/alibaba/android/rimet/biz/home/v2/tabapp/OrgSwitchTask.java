/*
 * Runs the org switch after a save-to-org reply, either at once or after the user confirms in a
 * dialog; both paths do the same select, switch and refresh steps as OrgSwitchDirectTask.
 */
package com.alibaba.android.rimet.biz.home.v2.tabapp;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.yxkt.R;

import unnamed.DensityUtils;
import unnamed.OrgSaveResult;

public class OrgSwitchTask implements Runnable{

    public final OrgSaveCallback callback;
    public final OrgSaveResult result;

    public OrgSwitchTask(OrgSaveCallback callback, OrgSaveResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Switch right away unless the result asks the user to confirm first
        if (!DensityUtils.isActivityValid(this.callback.homeApp.activity) || result == null || !result.canSaveToOrg()) {
            callback.proxy.selectOrg(callback.orgInfo.orgId);
            HomeIMAppImpl.switchOrg(callback.homeApp, callback.orgInfo.orgId);
            HomeIMAppImpl.refreshHome(callback.homeApp);
        } else {
            // The message fills in the org name; setCancelable(false) blocks dismissal by back
            // press or outside touch, so the user must press one of the two buttons.
            new DDAppCompatAlertDialog.Builder(callback.homeApp.activity)
                    .setTitle(R.string.dt_home_tab_switch_org_title)
                    .setMessage(callback.homeApp.activity.getResources()
                            .getString(R.string.dt_home_tab_switch_org_content, callback.orgInfo.orgName))
                    .setPositiveButton(R.string.dt_common_conform_and_continue, (dialog, which) -> {
                        // Only the positive button switches; the cancel button has a null
                        // listener, so cancelling leaves the current org unchanged.
                        callback.proxy.selectOrg(callback.orgInfo.orgId);
                        HomeIMAppImpl.switchOrg(callback.homeApp, callback.orgInfo.orgId);
                        HomeIMAppImpl.refreshHome(callback.homeApp);
                    }).setNegativeButton(com.taobao.tao.log.R.string.dt_common_cancel, null).setCancelable(false).show();
        }
    }
}
