package com.alibaba.android.teleconf.sdk.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.Map;

/**
 * Request for the ad content of one slot: the business, the slot (resource type) and the page's
 * attributes.
 */
public class AdContentReqModel implements Marshal {
    @FieldId(1)
    public String business;

    @FieldId(2)
    public String resourceType;

    @FieldId(3)
    public Map<String, String> attributes;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                business = (String) value;
                break;
            case 2:
                resourceType = (String) value;
                break;
            case 3:
                attributes = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
