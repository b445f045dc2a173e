/*
 * Groups the content kinds an operation task can carry: rolling text, PC alert, chat box text, PC
 * banner and mobile banner. decode receives each already-built nested model by index and assigns
 * it with a cast, so each index must carry the matching type or a ClassCastException follows.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public class OperationTaskContentModel implements Marshal {
    @FieldId(1)
    public OperationTaskTextRollModel textRoll;
    @FieldId(2)
    public OperationTaskPcAlertModel pcAlert;
    @FieldId(3)
    public OperationTaskChatBoxModel textChatBox;
    @FieldId(4)
    public OperationTaskBannerModel bannerPc;
    @FieldId(5)
    public OperationTaskBannerMobileModel bannerMobile;

    @Override
    public void decode(int index, Object value) {
        // Indices 4 and 5 split banners by platform into two distinct model types.
        switch (index) {
            case 1: {
                textRoll = (OperationTaskTextRollModel) value;
                break;
            }
            case 2: {
                pcAlert = (OperationTaskPcAlertModel) value;
                break;
            }
            case 3: {
                textChatBox = (OperationTaskChatBoxModel) value;
                break;
            }
            case 4: {
                bannerPc = (OperationTaskBannerModel) value;
                break;
            }
            case 5: {
                bannerMobile = (OperationTaskBannerMobileModel) value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
