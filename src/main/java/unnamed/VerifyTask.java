/*
 * Runs one identity check in two steps: the login service starts verification and returns a token,
 * then a local-broadcast receiver for that token is registered and the verify page is opened with
 * the token in its route. The listener hears success or the page's error code, or its own error
 * when the activity or request is missing, the token is empty, or the page cannot be opened. The
 * fields context and receiver are shared by start, openVerifyPage and unregister, and context is
 * set before any receiver is registered. After destroy, service results are dropped and the
 * receiver is removed.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.login.factor.model.VerifyRequest;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * One identity check: the server starts it and gives a token, the verify page lets the user
 * prove who they are with one of the request's factors, and the page's answer (the
 * "action_identity_verify_result" local broadcast for the token) reaches the listener.
 */
public class VerifyTask {
    static final String VERIFY_ROUTE = "dingtalk://dingtalkclient/page/identity_verify";
    static final String ACTION_RESULT = "action_identity_verify_result";

    private Context context;
    private BroadcastReceiver receiver;
    private boolean destroyed;

    public void start(final Activity activity, VerifyRequest request, final ApiEventListener<Void> listener) {
        if (activity == null || request == null) {
            if (listener != null) {
                listener.onException("err_parameter", "");
            }
            return;
        }
        // Kept for unregister; when start returns early it stays null, and unregister then only
        // clears the receiver.
        context = activity.getApplicationContext();
        ServiceLocator2.getService(LoginIService.class).startVerify(request.clientId, request.dstId, request.factorList,
                new LoadCallback<String>() {
                    @Override
                    public void onLoadSuccess(String token) {
                        // Once destroyed, the token is ignored, so no receiver is registered and
                        // no page opens.
                        if (destroyed) {
                            return;
                        }
                        if (TextUtils.isEmpty(token)) {
                            if (listener != null) {
                                listener.onException("err_verify", "");
                            }
                            return;
                        }
                        openVerifyPage(activity, token, listener);
                    }

                    @Override
                    public void onException(String code, String reason, Throwable error) {
                        if (!destroyed && listener != null) {
                            listener.onException(code, reason);
                        }
                    }
                });
    }

    private void openVerifyPage(Activity activity, final String token, final ApiEventListener<Void> listener) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A broadcast with another token, or none, is skipped and leaves the receiver
                // registered.
                if (!token.equals(intent.getStringExtra("token"))) {
                    return;
                }
                // Removing the receiver before calling the listener lets it answer at most once,
                // even if the page broadcasts again.
                unregister();
                if (listener == null) {
                    return;
                }
                // A missing "verified" extra counts as a failure.
                if (intent.getBooleanExtra("verified", false)) {
                    listener.onDataReceived(null);
                } else {
                    listener.onException(intent.getStringExtra("error_code"), intent.getStringExtra("error_message"));
                }
            }
        };
        // Registered before navigating, so the receiver is in place before the page can broadcast
        // its answer.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_RESULT));
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        String url = Uri.parse(VERIFY_ROUTE).buildUpon().appendQueryParameter("token", token).toString();
        // When the route cannot be opened, no answer will ever come, so the receiver is removed
        // right away.
        if (!navigator.from(activity).to(url)) {
            unregister();
            if (listener != null) {
                listener.onException("err_no_page", "");
            }
        }
    }

    /** Stops listening; the listener hears nothing more. */
    public void destroy() {
        destroyed = true;
        unregister();
    }

    private void unregister() {
        if (receiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receiver = null;
    }
}
