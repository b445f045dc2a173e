/*
 * Push payload linking a face id to the address of the image generated for it; decode sets the two
 * strings by tag and ignores any other tag.
 */
package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * A mask image the server made from a face.
 */
public class MaskImageGenerationModel implements Marshal {
    @FieldId(1)
    public String faceUUID;

    @FieldId(2)
    public String imageUrl;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                faceUUID = (String) value;
                break;
            case 2:
                imageUrl = (String) value;
                break;
            default:
                break;
        }
    }
}
