package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfirmAdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.ResultModel;
import com.alibaba.android.teleconf.sdk.idl.service.CallAdminIService;

/**
 * Calls of the server's admin service for the minutes screens, answered through a DDCallback on
 * the main thread (a failure carries the server's code and reason).
 */
public final class AdminChecker {
    private AdminChecker() {
    }

    /** Asks for the ad content of a slot. */
    public static void getAdContent(AdContentReqModel request, final DDCallback<AdContentRspModel> callback) {
        ServiceLocator.INSTANCE.getService(CallAdminIService.class).getAdContent(request, new LoadCallback<AdContentRspModel>() {
            @Override
            public void onLoadSuccess(AdContentRspModel result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (callback != null) {
                    callback.onFail(ErrorInfo.of(code, reason));
                }
            }
        });
    }

    /** Reports what the user did with a served ad content (shown, clicked, closed, ...). */
    public static void confirmAdContent(ConfirmAdContentReqModel request, final DDCallback<ResultModel> callback) {
        ServiceLocator.INSTANCE.getService(CallAdminIService.class).confirmAdContent(request, new LoadCallback<ResultModel>() {
            @Override
            public void onLoadSuccess(ResultModel result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (callback != null) {
                    callback.onFail(ErrorInfo.of(code, reason));
                }
            }
        });
    }
}
