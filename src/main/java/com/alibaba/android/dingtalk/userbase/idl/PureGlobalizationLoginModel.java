package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.Map;

/**
 * Wire model of the global domain mapping: the host of each center mapped to the host of the
 * user's current unit, and the unit the client belongs to.
 */
public class PureGlobalizationLoginModel implements Marshal {
    /** Center host to current-unit host. */
    @FieldId(1)
    public Map<String, String> centerToCurUnitDomainMap;

    /** The global unit of this client. */
    @FieldId(2)
    public String clientGlobalUnit;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                centerToCurUnitDomainMap = (Map<String, String>) value;
                break;
            case 2:
                clientGlobalUnit = (String) value;
                break;
            default:
                break;
        }
    }
}
