package com.alibaba.android.ding.base.objects.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * A file attached to a ding or to a comment on it: its media id, name and size in bytes.
 */
public class DingAttachmentModel implements Marshal {
    @FieldId(1)
    public String mediaId;

    @FieldId(2)
    public String fileName;

    @FieldId(3)
    public Long fileSize;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                mediaId = (String) value;
                break;
            case 2:
                fileName = (String) value;
                break;
            case 3:
                fileSize = (Long) value;
                break;
            default:
                break;
        }
    }
}
