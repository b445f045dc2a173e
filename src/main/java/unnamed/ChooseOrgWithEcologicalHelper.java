/*
 * Runs one pick per call to start. start checks its inputs, registers a one-shot receiver for
 * ACTION_RESULT on the local broadcast manager, then asks the navigator to open the page with the
 * request and the action to answer on. The receiver sends a ChooseOrgResultObject to the
 * listener's data path and anything else to its error path. If the page cannot be opened, the
 * receiver is removed at once and the listener gets an error instead.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.ChooseOrgReqObject;
import com.alibaba.android.dingtalkim.base.model.ChooseOrgResultObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.io.Serializable;

/**
 * Lets the user pick an organisation, partners of the user's organisations included: opens the
 * choose-organisation page with the request and waits for the page's local broadcast of
 * ACTION_RESULT, which carries the pick ("choose_org_result") or nothing when it was cancelled.
 */
public class ChooseOrgWithEcologicalHelper {
    public static final String ACTION_RESULT = "com.alibaba.android.dingtalkim.action.CHOOSE_ORG_RESULT";
    private static final String PAGE_URL = "dingtalk://dingtalkclient/page/choose_org";

    private final Activity activity;
    private final ChooseOrgReqObject request;
    private final ApiEventListener<ChooseOrgResultObject> listener;

    public ChooseOrgWithEcologicalHelper(Activity activity, ChooseOrgReqObject request, ApiEventListener<ChooseOrgResultObject> listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void start() {
        if (activity == null || request == null) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR");
            return;
        }
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // It unregisters before reading the result, so it answers only the first broadcast
                // it gets.
                broadcasts.unregisterReceiver(this);
                Serializable result = intent.getSerializableExtra("choose_org_result");
                if (result instanceof ChooseOrgResultObject) {
                    if (listener != null) {
                        listener.onDataReceived((ChooseOrgResultObject) result);
                    }
                } else {
                    // A result that is missing or of another type counts as a cancel.
                    ApiListenerUtils.notifyException(listener, "-2", "canceled");
                }
            }
        };
        // The receiver is registered before navigating, so a result sent as soon as the page
        // answers still finds it listening.
        broadcasts.registerReceiver(receiver, new IntentFilter(ACTION_RESULT));
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        boolean started = navigator.from(activity).to(PAGE_URL, intent -> {
            intent.putExtra("choose_org_request", request);
            // This tells the page which action to broadcast its result on, the same action the
            // receiver above filters for.
            intent.putExtra("result_action", ACTION_RESULT);
            return intent;
        });
        if (!started) {
            // Without this, the receiver would stay registered with no page left to answer it.
            broadcasts.unregisterReceiver(receiver);
            ApiListenerUtils.notifyException(listener, "-1", "choose org page unavailable");
        }
    }
}
