package com.alibaba.android.user.profile.namecard;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the name cards of an org member's information list: per department, its row followed by
 * the member's title and work station in the org.
 */
public final class NameCardHelper {

    /** The standard way to build the cards. */
    public static final NameCardBuilder DEFAULT = new NameCardBuilder();

    private NameCardHelper() {
    }

    /** Builds the cards of a member. */
    public static class NameCardBuilder {

        /**
         * The rows of the member's cards: each department's row (from the map, by department id),
         * then, when withPosition is set, the title and work station custom fields.
         */
        public List<UserInfoItemObject> buildCards(OrgEmployeeExtensionObject employee,
                                                   Map<Long, UserInfoItemObject> deptItems, boolean withPosition) {
            List<UserInfoItemObject> cards = new ArrayList<>();
            if (employee == null) {
                return cards;
            }
            if (deptItems != null && employee.deptList != null) {
                for (OrgDeptObject dept : employee.deptList) {
                    UserInfoItemObject row = dept == null ? null : deptItems.get(dept.deptId);
                    if (row != null) {
                        cards.add(row);
                    }
                }
            }
            if (withPosition && employee.extPropertyObjectList != null) {
                for (OrgExtPropertyObject property : employee.extPropertyObjectList) {
                    if (property == null || property.orgExtFieldObject == null) {
                        continue;
                    }
                    String key = property.orgExtFieldObject.itemKey;
                    if ("title".equals(key) || "workStation".equals(key)) {
                        UserInfoItemObject row = new UserInfoItemObject(UserInfoItemObject.UserInfoItemType.MyOrgInfo);
                        row.mTip = property.itemName;
                        row.mContent = property.itemValue;
                        cards.add(row);
                    }
                }
            }
            return cards;
        }
    }
}
