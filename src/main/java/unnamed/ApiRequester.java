/*
 * Loads the signed-in user's personal summary through the contact service and passes either the
 * result or the failure's code and reason to the caller's listener, one call per answer.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.model.SWPersonObject;

/**
 * Requests of the user pages that answer an ApiEventListener.
 */
public final class ApiRequester {
    private ApiRequester() {
    }

    /** The signed-in user's work record (the personal summary the server keeps). */
    public static void loadWorkRecord(final ApiEventListener<SWPersonObject> listener) {
        // The request is always for the current uid; a null listener still sends it, and the
        // answer is then dropped.
        ServiceLocator2.getService(ContactIService.class).getPersonalSummary(
                UserEngineInterface.getInstance().getCurrentUid(), new LoadCallback<SWPersonObject>() {
                    @Override
                    public void onLoadSuccess(SWPersonObject result) {
                        if (listener != null) {
                            listener.onDataReceived(result);
                        }
                    }

                    @Override
                    public void onException(String code, String reason, Throwable error) {
                        if (listener != null) {
                            listener.onException(code, reason);
                        }
                    }
                });
    }
}
