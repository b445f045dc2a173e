/*
 * Flattens a LotteryInfoModel into a holder of public fields, with numeric model values turned
 * into primitive int and long fields. from fills it, returning null for a null model, and
 * isAllowChatAnchor turns the allowChatAnchor code into a boolean.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.LotteryInfoModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LotteryInfo {
    // Hotfix hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    public String lotteryId;
    public String prizeName;
    public int luckyUserCount;
    public int conditionType;
    public String joinMsgContent;
    public int lotteryCountdownMinutes;
    public int filterLuckyUser;
    public int lotteryStatus;
    public int joinCount;
    public long lotteryStartTime;
    public int finalLuckyUserCount;
    public int prizeType;
    public String prizeContent;
    public int allowChatAnchor;
    public long prizeDeadLineTime;
    public int joinNeedWatchTime;

    public LotteryInfo() {
    }

    /**
     * The patch check runs before the null check, so a patch also receives a null model.
     */
    public static LotteryInfo from(LotteryInfoModel model) {
        if (InstrumentAPI.support($surgeonFlag, "574692763")) {
            return (LotteryInfo)$surgeonFlag.surgeon$dispatch("574692763", new Object[]{model});
        } else if (model == null) {
            return null;
        } else {
            // Numeric model fields go through ConvertUtils.toInt and toLong (null as 0) before landing in
            // primitive fields.
            LotteryInfo info = new LotteryInfo();
            info.lotteryId = model.lotteryId;
            info.prizeName = model.prizeName;
            info.luckyUserCount = ConvertUtils.toInt(model.luckyUserCount);
            info.conditionType = ConvertUtils.toInt(model.conditionType);
            info.joinMsgContent = model.joinMsgContent;
            info.lotteryCountdownMinutes = ConvertUtils.toInt(model.lotteryCountdownMinutes);
            info.filterLuckyUser = ConvertUtils.toInt(model.filterLuckyUser);
            info.lotteryStatus = ConvertUtils.toInt(model.lotteryStatus);
            info.joinCount = ConvertUtils.toInt(model.joinCount);
            info.lotteryStartTime = ConvertUtils.toLong(model.lotteryStartTime);
            info.finalLuckyUserCount = ConvertUtils.toInt(model.finalLuckyUserCount);
            // prizeType, prizeContent and prizeDeadLineTime are read from model members named
            // getPrizeType, getPrizeContent and getPrizeDeadLineTime, unlike the other fields,
            // whose member names match.
            info.prizeType = ConvertUtils.toInt(model.getPrizeType);
            info.prizeContent = model.getPrizeContent;
            info.allowChatAnchor = ConvertUtils.toInt(model.allowChatAnchor);
            info.prizeDeadLineTime = ConvertUtils.toLong(model.getPrizeDeadLineTime);
            info.joinNeedWatchTime = ConvertUtils.toInt(model.joinNeedWatchTime);
            return info;
        }
    }

    public boolean isAllowChatAnchor() {
        // Only the exact value 1 counts as allowed: 1 gives true, while 0, 2 or -1 give false; a
        // patch result is unboxed, so a null from the patch would throw NullPointerException.
        return InstrumentAPI.support($surgeonFlag, "115348356") ? (Boolean)$surgeonFlag.surgeon$dispatch("115348356", new Object[]{this}) : this.allowChatAnchor == 1;
    }
}
