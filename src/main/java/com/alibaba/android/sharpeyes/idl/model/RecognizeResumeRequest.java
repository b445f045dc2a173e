/*
 * Carries orgId and uid, a list of mediaIds for the files, a bizType and two task identifiers.
 * decode sets each field from its numbered value.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Asks the server to read uploaded resume or position files.
 */
public class RecognizeResumeRequest implements Marshal {
    @FieldId(1)
    public Long orgId;

    @FieldId(2)
    public Long uid;

    /**
     * Taken as it arrives under number 3. The unchecked cast does not test the elements, so a
     * non-string entry fails only when it is read.
     */
    @FieldId(3)
    public List<String> mediaIds;

    @FieldId(4)
    public String bizType;

    @FieldId(5)
    public String resumeTaskId;

    @FieldId(6)
    public String taskUUID;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (Long) value;
                break;
            case 2:
                uid = (Long) value;
                break;
            case 3:
                mediaIds = (List<String>) value;
                break;
            case 4:
                bizType = (String) value;
                break;
            case 5:
                resumeTaskId = (String) value;
                break;
            case 6:
                taskUUID = (String) value;
                break;
            default:
                break;
        }
    }
}
