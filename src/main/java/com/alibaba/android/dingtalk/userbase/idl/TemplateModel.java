/*
 * Decodes an org template from the wire; decode sets templateId, name or content from index 1, 2
 * or 3, and ignores other indexes.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an org template (an industry's set of departments and roles).
 */
public class TemplateModel implements Marshal {
    @FieldId(1)
    public Long templateId;

    @FieldId(2)
    public String name;

    /**
     * A plain string as received; nothing here parses it.
     */
    @FieldId(3)
    public String content;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                templateId = (Long) value;
                break;
            case 2:
                name = (String) value;
                break;
            case 3:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
