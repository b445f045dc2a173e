/*
 * Holds one PC banner guide entry read from the IDL wire format: decode gets a field index and
 * assigns the field whose @FieldId matches, 1 to 3, and any other index is ignored.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public class OperationTaskBannerGuide implements Marshal {
    @FieldId(1)
    public String mediaId;
    @FieldId(2)
    public String link;
    @FieldId(3)
    public Integer duration;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                mediaId = (String) value;
                break;
            }
            case 2: {
                link = (String) value;
                break;
            }
            case 3: {
                duration = (Integer) value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
