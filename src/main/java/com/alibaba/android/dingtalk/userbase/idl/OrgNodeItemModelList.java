/*
 * Decodes one page of tree nodes field by field: index 1 fills the node list, 2 the more-pages
 * flag, and 3 the offset to ask for next.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of one page of an org's tree: its nodes and whether more follow.
 */
public class OrgNodeItemModelList implements Marshal {
    @FieldId(1)
    public List<OrgNodeItemModel> nodeItemModels;

    @FieldId(2)
    public Boolean hasMore;

    /**
     * Stays null when no field 3 is decoded, and unboxing null throws NullPointerException, so
     * read it with a null check.
     */
    @FieldId(3)
    public Long nextOffset;

    @SuppressWarnings("unchecked")
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                nodeItemModels = (List<OrgNodeItemModel>) value;
                break;
            case 2:
                hasMore = (Boolean) value;
                break;
            case 3:
                nextOffset = (Long) value;
                break;
            default:
                break;
        }
    }
}
