package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitRequest;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.model.CheckFaceIdRequest;
import com.alibaba.android.dingtalk.userbase.model.FaceIdInitObject;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The login server's face service: the account's face login state, starting and checking a face
 * verification, and logging in with a verified face. get() gives the client of the service.
 */
public interface FaceIdService {
    static FaceIdService get() {
        return ServiceLocator2.getService(FaceIdService.class);
    }

    void getFaceId(ApiEventListener<FaceIdObject> listener);

    void faceIdInitV3(FaceIdInitRequest request, ApiEventListener<FaceIdInitObject> listener);

    void checkFaceId(String certifyId, int action, int version, ApiEventListener<Void> listener);

    void checkFaceIdV2(CheckFaceIdRequest request, ApiEventListener<Void> listener);

    void loginByFaceIdV2(String authCode, String reason, String zimId, int version, long historyId, String scene,
            ApiEventListener<LoginResultModel> listener);
}
