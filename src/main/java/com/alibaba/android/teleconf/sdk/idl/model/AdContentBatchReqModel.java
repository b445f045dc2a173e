/*
 * Holds a batch ad request for the IDL Marshal layer. Each field has a FieldId, and decode stores
 * an incoming value under that same id.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;
import java.util.Map;

/**
 * Request for the ad contents of several slots of one business at once.
 */
public class AdContentBatchReqModel implements Marshal {
    @FieldId(1)
    public String business;

    @FieldId(2)
    public List<String> resourceTypeList;

    @FieldId(3)
    public Map<String, String> attributes;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        // The index is the field's FieldId, and an unknown index is ignored. A value of the wrong
        // type throws ClassCastException.
        switch (index) {
            case 1:
                business = (String) value;
                break;
            case 2:
                // Because of erasure, this cast cannot check the element types. A list holding
                // non-strings fails only when an element is read.
                resourceTypeList = (List<String>) value;
                break;
            case 3:
                attributes = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
