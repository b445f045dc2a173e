package com.alibaba.android.teleconf.sdk.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.io.Serializable;

/**
 * The ad content served for a slot: which activity and version it is, its content type and the
 * content itself (JSON text).
 */
public class AdContentRspModel implements Marshal, Serializable {
    @FieldId(1)
    public String resourceType;

    @FieldId(2)
    public Long activityId;

    @FieldId(3)
    public String contentType;

    @FieldId(4)
    public Long currentVersion;

    @FieldId(5)
    public String content;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                resourceType = (String) value;
                break;
            case 2:
                activityId = (Long) value;
                break;
            case 3:
                contentType = (String) value;
                break;
            case 4:
                currentVersion = (Long) value;
                break;
            case 5:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
