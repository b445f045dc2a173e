/*
 * One entry of a rolling-text card: the card text, the jump text on the right and the link it
 * opens, decoded by @FieldId index 1 to 3.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * <p>
 * {@link OperationTaskTextRollModel}下发的文本内对象
 */
final public class OperationTaskTextRollItemModel implements Marshal {

    /**
     * 行动卡文案
     */
    @FieldId(1)
    public String text;

    /**
     * 右侧跳转文案
     */
    @FieldId(2)
    public String jumpText;

    /**
     * 跳转链接
     */
    @FieldId(3)
    public String openUrl;

    @Override
    public void decode(int index, Object value) {
        // With no default, unknown indices match no case; case 3 ending without break just leaves
        // the switch.
        switch (index) {
            case 1: {
                text = (String) value;
                break;
            }
            case 2: {
                jumpText = (String) value;
                break;
            }
            case 3: {
                openUrl = (String) value;
            }
        }
    }
}
