/*
 * Switches to the callback's org without asking: marks it in the select panel, switches
 * HomeIMAppImpl to it, then refreshes home.
 */
package com.alibaba.android.rimet.biz.home.v2.tabapp;

public class OrgSwitchDirectTask implements Runnable{

    public final OrgSaveCallback callback;

    public OrgSwitchDirectTask(OrgSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.proxy.selectOrg(callback.orgInfo.orgId);
        HomeIMAppImpl.switchOrg(callback.homeApp, callback.orgInfo.orgId);
        HomeIMAppImpl.refreshHome(callback.homeApp);
    }
}
