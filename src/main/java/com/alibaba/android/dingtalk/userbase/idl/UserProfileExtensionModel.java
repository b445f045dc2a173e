/*
 * Decodes a user's profile field by field: indexes 1 to 8 fill the plain profile fields and index
 * 9 the list of org memberships, each by a cast to the field's type.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a user's full profile: the plain profile and the user's org memberships.
 */
public class UserProfileExtensionModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public String nick;

    @FieldId(3)
    public String nickPinyin;

    @FieldId(4)
    public String avatarMediaId;

    @FieldId(5)
    public String mobile;

    /**
     * Arrives under its own index, apart from mobile at index 5; both are plain strings.
     */
    @FieldId(6)
    public String stateCode;

    @FieldId(7)
    public String email;

    @FieldId(8)
    public String dingTalkId;

    @FieldId(9)
    public List<OrgEmployeeExtensionModel> orgEmployees;

    @Override
    public void decode(int index, Object value) {
        // Indexes outside 1 to 9 are ignored, and a field whose index never arrives stays null.
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                nick = (String) value;
                break;
            case 3:
                nickPinyin = (String) value;
                break;
            case 4:
                avatarMediaId = (String) value;
                break;
            case 5:
                mobile = (String) value;
                break;
            case 6:
                stateCode = (String) value;
                break;
            case 7:
                email = (String) value;
                break;
            case 8:
                dingTalkId = (String) value;
                break;
            case 9:
                // A raw List cast checks no element type; an element that is not an
                // OrgEmployeeExtensionModel fails only when it is read with that type.
                orgEmployees = (List) value;
                break;
            default:
                break;
        }
    }
}
