/*
 * Carries a pushed offline-task update. It holds the same fields as OfflineTaskRecordModel, but
 * their ids differ: here content is 4 and taskStatus is 5, the reverse of the record model. Values
 * therefore cannot be copied between the two by id.
 */
package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public final class OfflineTaskPushModel implements Marshal {

    @FieldId(1)
    public String taskUUID;

    @FieldId(2)
    public String taskName;

    @FieldId(3)
    public String taskProgress;

    @FieldId(4)
    public String content;

    @FieldId(5)
    public Integer taskStatus;

    @FieldId(6)
    public String taskDetailUrl;

    @Override
    public void decode(int i, Object o) {

        switch (i) {
            case 1:
                this.taskUUID = (String)o;
                break;

            case 2:
                this.taskName = (String)o;
                break;

            case 3:
                this.taskProgress = (String)o;
                break;

            case 4:
                this.content = (String)o;
                break;

            case 5:
                // Id 5 must be an Integer here, whereas in the record model id 5 is a String.
                this.taskStatus = (Integer)o;
                break;

            case 6:
                this.taskDetailUrl = (String)o;
                break;

            default:
        }
    }
}
