/*
 * Handles the reply to a save-to-org request and hands the org switch to a Runnable posted on
 * MainHandler3's handler: a reply goes to OrgSwitchTask, which may ask the user first, while a
 * failure is logged and goes to OrgSwitchDirectTask, which switches at once.
 */
package com.alibaba.android.rimet.biz.home.v2.tabapp;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.rimet.biz.home.v2.widget.HomeOrgSelectPanelProxy;

import unnamed.DataCallback;
import unnamed.MainHandler3;
import unnamed.OrgSaveResult;
import unnamed.SessionLogger;

public class OrgSaveCallback extends DataCallback<OrgSaveResult> {

    public final HomeIMAppImpl homeApp;
    public final HomeOrgSelectPanelProxy proxy;
    public final OrgInfoObject orgInfo;

    public OrgSaveCallback(HomeIMAppImpl tabApp, HomeOrgSelectPanelProxy proxy, OrgInfoObject orgInfo) {
        this.homeApp = tabApp;
        this.proxy = proxy;
        this.orgInfo = orgInfo;
    }

    @Override
    public void onDataReceived(OrgSaveResult result) {
        // The result is passed on even if null; OrgSwitchTask then switches without prompting.
        MainHandler3.getHandler().post(new OrgSwitchTask(this, result));
    }

    @Override
    public void onException(String code, String reason) {
        SessionLogger.info("SessionFragment", "[convEnableSaveToOrg]code:", code, ", reason:", reason);
        MainHandler3.getHandler().post(new OrgSwitchDirectTask(this));
    }
}
