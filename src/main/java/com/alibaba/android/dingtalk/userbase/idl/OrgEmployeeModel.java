/*
 * Holds how one user appears in one org. decode stores each incoming value in the field whose
 * FieldId matches its number and drops unknown numbers. Every field is a boxed or reference type,
 * so a field that is not sent reads as null, never 0 or an empty string.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a user's membership of one org: the org and how the user appears in it.
 */
public class OrgEmployeeModel implements Marshal {
    /**
     * The uid and orgId are separate boxed fields, so either one can be null on its own. Code that
     * keys members by the pair must handle a null in either.
     */
    @FieldId(1)
    public Long uid;

    @FieldId(2)
    public Long orgId;

    @FieldId(3)
    public String orgName;

    @FieldId(4)
    public String orgStaffId;

    @FieldId(5)
    public String orgNickName;

    @FieldId(6)
    public String orgUserName;

    @FieldId(7)
    public String orgUserMobile;

    @FieldId(8)
    public String orgEmail;

    @FieldId(9)
    public String orgAvatarMediaId;

    @Override
    public void decode(int index, Object value) {
        // The cases run 1 to 9, matching the FieldId of each field. A new field needs both the
        // annotation and a case here, or its value is silently dropped.
        switch (index) {
            case 1:
                uid = (Long) value;
                break;
            case 2:
                orgId = (Long) value;
                break;
            case 3:
                orgName = (String) value;
                break;
            case 4:
                orgStaffId = (String) value;
                break;
            case 5:
                orgNickName = (String) value;
                break;
            case 6:
                orgUserName = (String) value;
                break;
            case 7:
                orgUserMobile = (String) value;
                break;
            case 8:
                orgEmail = (String) value;
                break;
            case 9:
                orgAvatarMediaId = (String) value;
                break;
            default:
                break;
        }
    }
}
