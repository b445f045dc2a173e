package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.MateFollowRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.object.MateInfoResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/**
 * Client of the workmate service of the circle. The server is not reachable here, so each call
 * answers through its error path on the main thread, as on a device without a network.
 */
public final class CircleWorkmateApi {

    private static final CircleWorkmateApi INSTANCE = new CircleWorkmateApi();

    private CircleWorkmateApi() {
    }

    public static CircleWorkmateApi getInstance() {
        return INSTANCE;
    }

    public void fetchMates(MateInfoRequest request, ApiEventListener<MateInfoResponseObject> listener) {
        offline(listener);
    }

    public void fetchAllMates(ApiEventListener<MateInfoResponseObject> listener) {
        offline(listener);
    }

    public void followBatch(List<MateFollowRequest> requests, ApiEventListener<Void> listener) {
        offline(listener);
    }

    private static void offline(ApiEventListener<?> listener) {
        if (listener != null) {
            MainHandler.get().post(() -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
        }
    }
}
