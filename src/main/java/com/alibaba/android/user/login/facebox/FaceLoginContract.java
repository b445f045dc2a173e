package com.alibaba.android.user.login.facebox;

import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Face login and face verification: the account's face login state, verifying the user's face
 * (init on the server, the face engine, then the server's check) and logging in with a verified
 * face.
 */
public interface FaceLoginContract {
    interface Presenter {
        void pause();

        void resume();

        void destroy();

        /** The account's face login state from the server; reuse forces it to be saved. */
        void getFaceId(ApiEventListener<FaceIdObject> listener, boolean reuse);

        /** Logs in with the verified face (zimId) of the account authCode names. */
        void getLoginResult(String authCode, String zimId, String token, String reason,
                ApiEventListener<UserProfileExtensionObject> listener);

        /** The face login state saved on this device, or null when none was saved. */
        FaceIdObject getStatusFromCloudSetting();

        void saveStatus2CloudSetting(FaceIdObject faceIdObject, boolean useTongyi);

        int getVerifyVersion();

        String getMetaInfos();

        /** Verifies the face of the account of the mobile for the action; answers the certify id. */
        void getVerifyResult(String mobile, int action, boolean isAuth, ApiEventListener<String> listener);

        void getVerifyResult(String mobile, int action, ApiEventListener<String> listener);

        /** Runs the face engine on an initialised verification (certifyId). */
        void getVerifyResult(int action, String certifyId, ApiEventListener<String> listener);

        /** Verifies the face, then answers the face login state as the server now has it. */
        void getVerifyResultAndUpdate(String mobile, int action, boolean isAuth, ApiEventListener<FaceIdObject> listener);

        void getVerifyResultAndUpdate(String mobile, int action, ApiEventListener<FaceIdObject> listener);
    }
}
