package com.alibaba.dingtalk.oabase;

import android.content.Context;

import com.alibaba.android.oa.listener.OnContentChangedListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The workplace (OA) module: the user's organizations at work and their micro apps. Without the
 * OA module installed the user belongs to no organization here and no micro apps are known.
 */
@RegisterPlugin("module_oa")
public class OAInterface extends BasePlugin {

    /** The workplace content that a host page embeds. */
    public interface OAContentContainer {
        /** Hands the container the workplace context it shows. */
        void setOAContentCtx(Object contentCtx);

        void setOnContentChangedListener(OnContentChangedListener listener);
    }

    public OAInterface() {
    }

    public OAInterface(boolean manual) {
        super(manual);
    }

    public static OAInterface getInstance() {
        return PluginManager.getInstance().getPlugin(OAInterface.class);
    }

    /** The ids of the organizations the user works in. */
    public List<Long> getOrgList() {
        return new ArrayList<>();
    }

    /** The organization the user works in now; 0 when none. */
    public long getCurrentOrgId(Context context) {
        return 0;
    }

    /** The user's id within the organization; null when not known. */
    public String getOrgUserId(long orgId) {
        return null;
    }

    /** The micro apps of the organization with the corp id; null when unknown. */
    public OrgMicroAPPObject getOrgMicroAppObject(String corpId) {
        return null;
    }

    /** The micro apps of the organization offered in the scene (e.g. a chat's plus panel). */
    public List<MicroAPPObject> getMicroAppByScene(long orgId, int scene) {
        return new ArrayList<>();
    }

    /** The key that identifies the micro app; null for null. */
    public String getAppIdentity(MicroAPPObject app) {
        return app == null ? null : String.valueOf(app.appId);
    }

    /** A new workplace content container; null when the OA module is not installed. */
    public OAContentContainer createOAContainer() {
        return null;
    }

    /** The workplace context for a container; null when the OA module is not installed. */
    public Object getOAContentCtx() {
        return null;
    }
}
