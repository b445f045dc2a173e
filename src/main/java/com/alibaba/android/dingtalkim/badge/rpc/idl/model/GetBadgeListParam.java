/*
 * Carries a list of per-source badge requests as wire field 1. decode fills that list back from a
 * decoded value and ignores every other field index.
 */
package com.alibaba.android.dingtalkim.badge.rpc.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire request for the badges of several sources at once.
 */
public class GetBadgeListParam implements Marshal {
    @FieldId(1)
    public List<GetBadgeParam> badgeParamList;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                badgeParamList = (List<GetBadgeParam>) value;
                break;
            default:
                break;
        }
    }
}
