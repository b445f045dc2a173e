package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of the context a contact page is opened in: the card and source it came from, the
 * source org, the app version and the entry it was opened through.
 */
public class ContextModel implements Marshal {
    @FieldId(1)
    public String cid;

    @FieldId(2)
    public String cardToken;

    @FieldId(3)
    public String source;

    @FieldId(4)
    public Long sourceOrgId;

    @FieldId(5)
    public String version;

    @FieldId(6)
    public Boolean needAllOrgs;

    @FieldId(7)
    public String jumpFrom;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                cid = (String) value;
                break;
            case 2:
                cardToken = (String) value;
                break;
            case 3:
                source = (String) value;
                break;
            case 4:
                sourceOrgId = (Long) value;
                break;
            case 5:
                version = (String) value;
                break;
            case 6:
                needAllOrgs = (Boolean) value;
                break;
            case 7:
                jumpFrom = (String) value;
                break;
            default:
                break;
        }
    }
}
