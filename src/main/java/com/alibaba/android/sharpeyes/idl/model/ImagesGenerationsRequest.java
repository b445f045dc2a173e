/*
 * Carries orgId, uid, a mediaId and a faceUUID for an image request. decode stores each numbered
 * value in its field.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Asks for images generated from an uploaded picture (and a face).
 */
public class ImagesGenerationsRequest implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Long uid;

    @FieldId(3)
    public String mediaId;

    /**
     * Set only when a value arrives under number 4; otherwise it stays null.
     */
    @FieldId(4)
    public String faceUUID;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                uid = (Long) value;
                break;
            case 3:
                mediaId = (String) value;
                break;
            case 4:
                faceUUID = (String) value;
                break;
            default:
                break;
        }
    }
}
