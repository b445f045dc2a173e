/*
 * Rolling-text card settings: plain texts, switch interval, whether it can be closed, a style
 * model and richer text items. decode assigns fields by @FieldId index 1 to 5.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

final public class OperationTaskTextRollModel implements Marshal {

    /**
     * 行动卡文案
     */
    @FieldId(1)
    public List<String> textList;

    /**
     * 切换间隔
     */
    @FieldId(2)
    public Integer interval;

    /**
     * 是否可关闭
     */
    @FieldId(3)
    public Boolean canClose;

    /**
     * 文本样式
     */
    @FieldId(4)
    public OperationTaskTextRollStyleModel style;

    /**
     * 文本内容对象数组
     */
    @FieldId(5)
    public List<OperationTaskTextRollItemModel> textItemList;

    @Override
    public void decode(int index, Object value) {
        // No default case: indices outside 1 to 5 match nothing and are skipped.
        switch (index) {
            case 1: {
                // Both this list and textItemList carry card text; the second adds jump text and a
                // link per item.
                textList = (List) value;
                break;
            }
            case 2: {
                interval = (Integer) value;
                break;
            }
            case 3: {
                canClose = (Boolean) value;
                break;
            }
            case 4: {
                style = (OperationTaskTextRollStyleModel) value;
                break;
            }
            case 5: {
                textItemList = (List) value;
                break;
            }
        }
    }
}
