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
     * A null model gives null rather than an empty LotteryInfo.
     */
    public static LotteryInfo from(LotteryInfoModel model) {
        if (InstrumentAPI.support($surgeonFlag, "574692763")) {
            return (LotteryInfo)$surgeonFlag.surgeon$dispatch("574692763", new Object[]{model});
        } else if (model == null) {
            return null;
        } else {
            // Numeric model fields go through bu6.i for int and bu6.k for long before landing in
            // primitive fields.
            LotteryInfo info = new LotteryInfo();
            info.lotteryId = model.lotteryId;
            info.prizeName = model.prizeName;
            info.luckyUserCount = bu6.i(model.luckyUserCount);
            info.conditionType = bu6.i(model.conditionType);
            info.joinMsgContent = model.joinMsgContent;
            info.lotteryCountdownMinutes = bu6.i(model.lotteryCountdownMinutes);
            info.filterLuckyUser = bu6.i(model.filterLuckyUser);
            info.lotteryStatus = bu6.i(model.lotteryStatus);
            info.joinCount = bu6.i(model.joinCount);
            info.lotteryStartTime = bu6.k(model.lotteryStartTime);
            info.finalLuckyUserCount = bu6.i(model.finalLuckyUserCount);
            // The model's field names getPrizeType, getPrizeContent and getPrizeDeadLineTime are
            // fields, not method calls.
            info.prizeType = bu6.i(model.getPrizeType);
            info.prizeContent = model.getPrizeContent;
            info.allowChatAnchor = bu6.i(model.allowChatAnchor);
            info.prizeDeadLineTime = bu6.k(model.getPrizeDeadLineTime);
            info.joinNeedWatchTime = bu6.i(model.joinNeedWatchTime);
            return info;
        }
    }

    public boolean isAllowChatAnchor() {
        // Only the value 1 means allowed, and 0, 2 or any other value gives false. A null patch
        // result would throw on unboxing.
        return InstrumentAPI.support($surgeonFlag, "115348356") ? (Boolean)$surgeonFlag.surgeon$dispatch("115348356", new Object[]{this}) : this.allowChatAnchor == 1;
    }
}
