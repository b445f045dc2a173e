/*
 * The tag plug-in opens the tag panel by building its route URL from a GlobalTagEntityParam and
 * handing that URL to the app's navigator. Each param field becomes one query parameter of the
 * route.
 */
package com.alibaba.dingtalk.globaltag.base;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.globaltag.base.model.GlobalTagEntityParam;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/** The tag module: opens the panel that tags a thing (such as a chat message). */
@RegisterPlugin("module_globaltag")
public class GlobalTagInterface extends BasePlugin {
    static final String TAG_PANEL_ROUTE = "dingtalk://dingtalkclient/page/global_tag_panel";

    public static GlobalTagInterface getInstance() {
        return PluginManager.getInstance().getPlugin(GlobalTagInterface.class);
    }

    public void openTagPanel(Activity activity, GlobalTagEntityParam param) {
        // Without an activity, a param or an entity id, no panel opens and the caller is not told.
        if (activity == null || param == null || TextUtils.isEmpty(param.entityId)) {
            return;
        }
        // A null source still yields an empty "source" parameter. For example, type 1, id "m1",
        // subtype 1 and a null source give
        // "...global_tag_panel?entityType=1&entityId=m1&subType=1&source=".
        String url = Uri.parse(TAG_PANEL_ROUTE).buildUpon()
                .appendQueryParameter("entityType", String.valueOf(param.entityType))
                .appendQueryParameter("entityId", param.entityId)
                .appendQueryParameter("subType", String.valueOf(param.subType))
                .appendQueryParameter("source", param.source == null ? "" : param.source)
                .build().toString();
        // If no navigator artifact is registered, the URL is built but nothing opens.
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        if (navigator != null) {
            navigator.from(activity).to(url);
        }
    }
}
