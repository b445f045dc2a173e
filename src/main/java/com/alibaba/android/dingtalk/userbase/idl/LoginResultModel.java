package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a finished server login: whether a second verification step is still due, and
 * what kind of account signed in.
 */
public class LoginResultModel implements Marshal {
    /** The kind of second verification still required; empty when the login is complete. */
    @FieldId(1)
    public String verify2nd;

    /** True when the login activated an account that was not active before. */
    @FieldId(2)
    public Boolean inActiveToActive;

    /** True when the account belongs to a realm (exclusive space). */
    @FieldId(3)
    public Boolean realm;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                verify2nd = (String) value;
                break;
            case 2:
                inActiveToActive = (Boolean) value;
                break;
            case 3:
                realm = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
