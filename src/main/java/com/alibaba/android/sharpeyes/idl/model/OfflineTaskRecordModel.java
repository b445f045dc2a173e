/*
 * Holds one offline task record. decode fills its fields one at a time, matching each id against
 * the @FieldId numbers.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public final class OfflineTaskRecordModel implements Marshal {

    @FieldId(1)
    public String taskUUID;
    @FieldId(2)
    public String taskName;
    @FieldId(3)
    public String taskProgress;
    @FieldId(4)
    public Integer taskStatus;

    @FieldId(5)
    public String taskContent;
    @FieldId(6)
    public String taskDetailUrl;

    @Override
    public void decode(int seq, Object var) {

        switch (seq) {
            case 1:
                this.taskUUID = (String) var;
                break;

            case 2:
                this.taskName = (String) var;
                break;

            case 3:
                this.taskProgress = (String) var;
                break;

            case 4:
                // taskStatus is the only numeric field, so id 4 must arrive as an Integer or the
                // cast throws ClassCastException.
                this.taskStatus = (Integer) var;
                break;

            case 5:
                this.taskContent = (String) var;
                break;

            case 6:
                this.taskDetailUrl = (String) var;
                break;

            // Ids outside 1 to 6 fall through here and are dropped without error.
            default:
        }
    }
}
