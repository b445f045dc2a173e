package com.alibaba.android.avbase.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire answer with one page of the winners of a live-stream lottery and whether more follow.
 */
public class GetLotteryLuckyUserListRspModel implements Marshal {
    @FieldId(1)
    public List<LotteryLuckyUserModel> luckyUserList;

    @FieldId(2)
    public Boolean hasMore;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                luckyUserList = (List<LotteryLuckyUserModel>) value;
                break;
            case 2:
                hasMore = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
