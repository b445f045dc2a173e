/*
 * Display style for rolling text: font name, background colour and text colour, all kept as
 * strings exactly as decoded, with no parsing here.
 */
package com.alibaba.android.rimet.realm.operation.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

final public class OperationTaskTextRollStyleModel implements Marshal {

    /**
     * 文字字体
     */
    @FieldId(1)
    public String fontName;

    /**
     * 背景色
     */
    @FieldId(2)
    public String backgroundColor;

    /**
     * 文字颜色
     */
    @FieldId(3)
    public String textColor;

    @Override
    public void decode(int index, Object value) {
        // Indices other than 1 to 3 match no case and change nothing.
        switch (index) {
            case 1: {
                fontName = (String) value;
                break;
            }
            case 2: {
                backgroundColor = (String) value;
                break;
            }
            case 3: {
                textColor = (String) value;
            }
        }
    }
}
