package com.alibaba.android.user.contact.tags;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/**
 * The org whose tags a page shows, and where: its name and certification level, the person the
 * page is about, and whether the tags sit on a dark background.
 */
public class OrgTagObject {

    /** Where the tags are shown. */
    public enum BizScene {
        SCENE_ORG_INFO,
        SCENE_USER_PROFILE
    }

    public final BizScene scene;
    public long orgId;
    public String orgName;
    /** The org's certification level; 0 when not certified. */
    public int authLevel;
    public long uid;
    public boolean isFocusDark;

    public OrgTagObject(BizScene scene, OrgEmployeeExtensionObject employee) {
        this.scene = scene;
        if (employee != null) {
            orgId = employee.orgId;
            uid = employee.uid;
            OrgInfoObject org = employee.orgDetail;
            orgName = org != null ? org.orgName : employee.orgName;
            authLevel = org != null ? org.authLevel : 0;
        }
    }

    public OrgTagObject(BizScene scene, AuthOrgObject authOrg) {
        this.scene = scene;
        if (authOrg != null) {
            orgId = authOrg.originalOrgId;
            orgName = authOrg.orgName;
            authLevel = 1;
        }
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
