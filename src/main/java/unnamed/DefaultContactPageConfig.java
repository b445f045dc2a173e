/*
 * Answers each contacts-page setting with a constant true. The organization passed to two of the
 * checks is never read, so every organization, null included, gets the same answer.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.config.ContactPageConfig;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * The contacts page of the standard edition: every entry is shown.
 */
public class DefaultContactPageConfig implements ContactPageConfig {
    @Override
    public boolean isShowAddContactOrOrgEntry() {
        return true;
    }

    @Override
    public boolean isShowDefaultEntryOrgConnection(OrgEmployeeExtensionObject orgObject) {
        return true;
    }

    @Override
    public boolean isShowDefaultEntryEcologicalOrg() {
        return true;
    }

    @Override
    public boolean isShowExternalGroupEntry(OrgEmployeeExtensionObject orgObject) {
        return true;
    }
}
