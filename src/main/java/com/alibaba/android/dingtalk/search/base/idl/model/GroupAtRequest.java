package com.alibaba.android.dingtalk.search.base.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a search for members of a group chat to mention: the chat, the typed keyword,
 * the search scene and the chat's member count.
 */
public class GroupAtRequest implements Marshal {
    /** The conversation id of the group chat. */
    @FieldId(1)
    public String cid;

    @FieldId(2)
    public String keyword;

    @FieldId(3)
    public Integer scene;

    @FieldId(4)
    public Integer memberCount;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                cid = (String) value;
                break;
            case 2:
                keyword = (String) value;
                break;
            case 3:
                scene = (Integer) value;
                break;
            case 4:
                memberCount = (Integer) value;
                break;
            default:
                break;
        }
    }
}
