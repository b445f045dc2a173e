package com.alibaba.android.rimet.realm.impl;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerData;
import com.alibaba.android.rimet.realm.operation.banner.ExclusiveBannerManager;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

/**
 * The realm module's side of RealmInterface: the banners of the exclusive home come from its
 * banner manager (the org's trial resource or operation tasks). The rest stays with the module
 * interface's answers.
 */
@RegisterPlugin("module_realm_impl")
public class RealmInterfaceImpl extends RealmInterface {

    public RealmInterfaceImpl() {
    }

    /** The banners to show for the org, null when it has none. */
    @Override
    public ExclusiveBannerData getBannerData(long orgId) {
        return ExclusiveBannerManager.getInstance().buildBannerData(orgId);
    }

    /** The banners the user has seen out (closed): they are not shown again. */
    @Override
    public void showBanner(ExclusiveBannerData data) {
        ExclusiveBannerManager.getInstance().updateBannerData(data);
    }

    /** Records that the user viewed or clicked an operation task of the org (VIEW, CLICK). */
    @Override
    public void saveRealmInfo(long orgId, String taskId, String action) {
        ExclusiveBannerManager.getInstance().updateOrgInfo(orgId, taskId, action);
    }
}
