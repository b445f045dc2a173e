package unnamed;

import com.alibaba.android.avbase.idl.model.GetLotteryLuckyUserListReqModel;
import com.alibaba.android.avbase.idl.model.GetLotteryLuckyUserListRspModel;
import com.alibaba.wukong.Callback;

/**
 * Client of the live-stream lottery server. The server is not reachable from here, so each call
 * answers through its error path, as on a device without a network.
 */
public final class LotteryApi {
    private LotteryApi() {
    }

    /** One page of the winners of a lottery. */
    public static void getLotteryLuckyUserList(GetLotteryLuckyUserListReqModel request,
            Callback<GetLotteryLuckyUserListRspModel> callback) {
        if (callback != null) {
            MainHandler.get().post(() -> callback.onException("-1", "network unavailable"));
        }
    }
}
