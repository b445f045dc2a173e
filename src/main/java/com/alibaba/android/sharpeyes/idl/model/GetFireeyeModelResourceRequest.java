/*
 * Describes the caller for a resource lookup: system type and version, resource and app versions
 * as strings, plus orgId and uid. decode fills one field per call from the value under its number.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks the model resources for this system and app version.
 */
public class GetFireeyeModelResourceRequest implements Marshal {
    @FieldId(1)
    public String osType;

    @FieldId(2)
    public String osVersion;

    @FieldId(3)
    public String resourceVersion;

    @FieldId(4)
    public String appVersion;

    @FieldId(5)
    public Long orgId;

    @FieldId(6)
    public Long uid;

    @Override
    public void decode(int index, Object value) {
        // Numbers 1 to 4 hold strings and numbers 5 and 6 hold Long values. Sending an Integer for
        // orgId or uid would fail the cast.
        switch (index) {
            case 1:
                osType = (String) value;
                break;
            case 2:
                osVersion = (String) value;
                break;
            case 3:
                resourceVersion = (String) value;
                break;
            case 4:
                appVersion = (String) value;
                break;
            case 5:
                orgId = (Long) value;
                break;
            case 6:
                uid = (Long) value;
                break;
            default:
                break;
        }
    }
}
