package com.alibaba.android.rimet.biz.home.v2.widget;

/**
 * Stands between the home and the realm's org select panel: keeps which org the panel shows as
 * selected.
 */
public class HomeOrgSelectPanelProxy {
    public long selectedOrgId;

    public void selectOrg(long orgId) {
        selectedOrgId = orgId;
    }
}
