/*
 * The IDL layer fills this lottery model one field at a time through decode(), with each index
 * equal to a field's @FieldId. All numbers are boxed, so a field the answer never carried stays
 * null rather than zero.
 */
package com.alibaba.android.avbase.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of a live-stream lottery: the prize, its conditions, counts and times.
 */
public class LotteryInfoModel implements Marshal {
    @FieldId(1)
    public String lotteryId;

    @FieldId(2)
    public String prizeName;

    @FieldId(3)
    public Integer luckyUserCount;

    @FieldId(4)
    public Integer conditionType;

    @FieldId(5)
    public String joinMsgContent;

    @FieldId(6)
    public Integer lotteryCountdownMinutes;

    @FieldId(7)
    public Integer filterLuckyUser;

    @FieldId(8)
    public Integer lotteryStatus;

    @FieldId(9)
    public Integer joinCount;

    /**
     * Boxed Long, like getPrizeDeadLineTime; unboxing it while it is still undecoded throws
     * NullPointerException.
     */
    @FieldId(10)
    public Long lotteryStartTime;

    @FieldId(11)
    public Integer finalLuckyUserCount;

    @FieldId(12)
    public Integer getPrizeType;

    @FieldId(13)
    public String getPrizeContent;

    @FieldId(14)
    public Integer allowChatAnchor;

    @FieldId(15)
    public Long getPrizeDeadLineTime;

    @FieldId(16)
    public Integer joinNeedWatchTime;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                lotteryId = (String) value;
                break;
            case 2:
                prizeName = (String) value;
                break;
            case 3:
                luckyUserCount = (Integer) value;
                break;
            case 4:
                conditionType = (Integer) value;
                break;
            case 5:
                joinMsgContent = (String) value;
                break;
            case 6:
                lotteryCountdownMinutes = (Integer) value;
                break;
            case 7:
                filterLuckyUser = (Integer) value;
                break;
            case 8:
                lotteryStatus = (Integer) value;
                break;
            case 9:
                joinCount = (Integer) value;
                break;
            case 10:
                lotteryStartTime = (Long) value;
                break;
            case 11:
                finalLuckyUserCount = (Integer) value;
                break;
            case 12:
                getPrizeType = (Integer) value;
                break;
            case 13:
                getPrizeContent = (String) value;
                break;
            case 14:
                allowChatAnchor = (Integer) value;
                break;
            case 15:
                getPrizeDeadLineTime = (Long) value;
                break;
            case 16:
                joinNeedWatchTime = (Integer) value;
                break;
            default:
                break;
        }
    }
}
