/*
 * Holds one decoded tip picture. Each decode call fills only the field whose @FieldId number
 * equals the index, casting the value to that field's type, and leaves the other fields as they
 * were.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * A picture shown with an industry tip of the circle feed: its media id, address and size.
 */
public class ContentIndustryTipsModel implements Marshal {
    @FieldId(1)
    public String mediaId;

    @FieldId(2)
    public String url;

    @FieldId(3)
    public Integer height;

    @FieldId(4)
    public Integer width;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                mediaId = (String) value;
                break;
            case 2:
                url = (String) value;
                break;
            case 3:
                height = (Integer) value;
                break;
            case 4:
                width = (Integer) value;
                break;
            // An index with no matching field is skipped instead of failing, so data carrying
            // extra fields still decodes.
            default:
                break;
        }
    }
}
