/*
 * The IDL layer fills this request field by field through decode(). Each index there equals a
 * field's @FieldId, and any field never decoded stays null, including the boxed page numbers.
 */
package com.alibaba.android.avbase.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire request for one page of the winners of a live-stream lottery.
 */
public class GetLotteryLuckyUserListReqModel implements Marshal {
    @FieldId(1)
    public String topicId;

    @FieldId(2)
    public String lotteryId;

    @FieldId(3)
    public Integer pageNum;

    @FieldId(4)
    public Integer pageSize;

    /**
     * Sets the field whose FieldId equals index, so index 3 fills pageNum. Indexes outside 1 to 4
     * fall to default and are ignored. A value of another type than the field's throws
     * ClassCastException.
     */
    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                topicId = (String) value;
                break;
            case 2:
                lotteryId = (String) value;
                break;
            case 3:
                pageNum = (Integer) value;
                break;
            case 4:
                pageSize = (Integer) value;
                break;
            default:
                break;
        }
    }
}
