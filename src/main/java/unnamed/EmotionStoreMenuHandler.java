/*
 * Handles a chat-menu action on an emotion message by sending the user either to the emotion store
 * page or to the VIP benefit page. The VIP page is used only when the user is a VIP and the
 * message is a super emotion; every other case takes the store path. On the store path the package
 * id is read from the message. If the feature switch is on, the package detail is fetched first
 * behind a loading dialog and cached under a token, so the store page can preload it. Request
 * failures end in either an unavailable dialog or an error toast, through the static helpers
 * below.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.rpc.EmotionPackageAPI;
import com.alibaba.android.dingtalkim.rpc.EmotionPackageApiImpl;
import com.alibaba.android.dingtalkim.utils.IMDialogUtils;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.laiwang.idl.service.ResultError;

import java.util.HashMap;
import java.util.Map;

public class EmotionStoreMenuHandler implements ChatMenuHandler {
    public EmotionStoreMenuHandler() {
    }

    @Override
    public void handle(final Context anchorContext, final Conversation conversation, final Message message, final long viewId, final ChatContext2 chatContext, MenuObject menu) {
        // The negated condition means the else branch runs only when both VIP and super emotion
        // hold.
        if (!FeatureSwitch2.isVipUser() || !MessageUtils.isSuperEmotion(message)) {
            long pid = MessageUtils.getEmotionPackageId(message);
            // A non-positive id means the message carries no usable package, so nothing is opened.
            if (pid <= 0) {
                AppLogger.log("im", null, "[MenuViewEmotionStorePageHandler handle] pid ==0");
                return;
            }

            final String emotionName = MessageUtils.getEmotionPackageName(message.messageContent());
            // With the switch off, the detail prefetch, network check and dialogs are all skipped,
            // and the page opens without a preload token.
            if (!FeatureSwitch2.isOfflineEmotionPackageCheckFixEnabled()) {
                openEmotionStoreById(anchorContext, pid, emotionName);
                return;
            }

            // The loading dialog, the alert dialog and the store page below all need a live
            // FragmentActivity; the anchor context alone may not provide one.
            Activity ac = findFragmentActivity(anchorContext);
            if (ac == null) {
                AppLogger.log("im", null, "[MenuViewEmotionStorePageHandler handle] no available FragmentActivity");
                return;
            }

            if (!DensityUtils.isNetworkAvailable(ac)) {
                DensityUtils.showToast(ac.getString(R.string.network_error));
                return;
            }

            final FragmentActivity commonActivity = (FragmentActivity)ac;
            // Every callback path dismisses this dialog first, before its alive check, so the
            // dialog is closed even if the activity has died meanwhile.
            IMDialogUtils.showLoadingDialog(commonActivity, 300L);
            final long finalPid = pid;
            EmotionPackageAPI.EmotionPackageDetailRawListener callback = new EmotionPackageAPI.EmotionPackageDetailRawListener() {
                @Override
                public void onResultError(ResultError error, Throwable throwable) {
                    IMDialogUtils.dismissLoadingDialog(commonActivity);
                    logRequestError("resultError", null == error ? "" : error.code, null == error ? "" : error.reason, throwable);
                    if (!DensityUtils.isActivityAlive(commonActivity)) {
                        return;
                    }

                    showStoreDialog(commonActivity);
                }

                @Override
                public void onSuccess(EmotionPackageDetail detail) {
                    IMDialogUtils.dismissLoadingDialog(commonActivity);
                    if (!DensityUtils.isActivityAlive(commonActivity)) {
                        return;
                    }

                    // A successful reply with a null detail counts as an unknown error: empty code
                    // and reason make showEmotionError show the generic unknown_error toast.
                    if (detail != null) {
                        // The returned token is passed to the store page so it can pick up this
                        // cached detail instead of fetching it again.
                        String token = DetailCache.put(finalPid, detail);
                        openEmotionStore(commonActivity, finalPid, emotionName, token);
                        return;
                    }

                    reportError(commonActivity, "", "", null);
                }

                @Override
                public void onException(String code, String reason, Throwable throwable) {
                    IMDialogUtils.dismissLoadingDialog(commonActivity);
                    if (!DensityUtils.isActivityAlive(commonActivity)) {
                        return;
                    }

                    reportError(commonActivity, code, reason, throwable);
                }
            };
            // The request gets this wrapped listener, built against the activity, not the raw
            // callback.
            EmotionPackageAPI.EmotionPackageDetailRawListener listener = ControlTracker.getCallbackFactory().newCallback(callback, EmotionPackageAPI.EmotionPackageDetailRawListener.class, ac);
            EmotionPackageApiImpl.getInstance().getEmotionPackageDetailRaw(pid, listener);
        } else {
            // VIP super-emotion path: the event is tracked and the benefit page opens with a
            // single channelCode entry.
            EventTracker.track("emoji", "sendemoji");
            Map<String, String> maps = new HashMap<>(1);
            maps.put("channelCode", "Emoji_superemoji_album");
            DingVipInterface.getInstance().openBenefit(anchorContext, DingtalkVipBenefit.SUPER_EMOTION, maps);
        }
    }

    /**
     * The rewriter adds the package id to the navigation intent every time. The name and token are
     * added only when they are non-empty, so a null token from openEmotionStoreById adds no
     * preload extra.
     */
    public static void openEmotionStoreWithToken(final Context context, final long pid, final String emotionName, final String token) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/page/emotion", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_key_emotion_package_id", pid);
                if (!TextUtils.isEmpty(emotionName)) {
                    intent.putExtra("intent_key_emotion_package_name", emotionName);
                }

                if (!TextUtils.isEmpty(token)) {
                    intent.putExtra("intent_key_emotion_package_detail_preload_token", token);
                }
                return intent;
            }
        });
    }

    public static void openEmotionStoreById(Context context, long pid, String emotionName) {
        openEmotionStoreWithToken(context, pid, emotionName, null);
    }

    /**
     * The activity is taken from the context first and falls back to the top activity when that
     * one is not a live FragmentActivity. It is checked again because the fallback may not qualify
     * either, in which case null is returned.
     */
    public static FragmentActivity findFragmentActivity(Context context) {
        Activity ac = DensityUtils.findActivity(context);
        if (!(ac instanceof FragmentActivity) || !DensityUtils.isActivityAlive(ac)) {
            ac = ScreenUtils.getTopActivity();
        }

        if (ac instanceof FragmentActivity && DensityUtils.isActivityAlive(ac)) {
            return (FragmentActivity) ac;
        }

        return null;
    }

    public static void showUnavailableDialog(final FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The dialog is shown only while the activity is alive and its fragment manager has
        // neither saved state nor been destroyed; otherwise the call does nothing. Cancel passes a
        // null listener, so it only closes the dialog.
        if (DensityUtils.isActivityAlive(activity) && !fragmentManager.isStateSaved() && !fragmentManager.isDestroyed()) {
            DtAlertDialogFragment.Builder builder = new DtAlertDialogFragment.Builder(activity, fragmentManager);
            builder.setMessage(activity.getString(R.string.dt_emotion_package_unavailable_tip)).setCancelable(true).
                    setNegativeButton(activity.getString(R.string.dt_common_cancel), null).
                    setPositiveButton(activity.getString(R.string.dt_emotion_go_to_store), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ControlTracker.navigatorFrom(activity).to("https://qr.app.example/im/emotion_store.html");
                        }
                    });
            builder.show();
        }
    }

    public static void logRequestError(String type, String code, String reason, Throwable throwable) {
        logEmotionError(type, code, reason, throwable);
    }

    public static void reportError(FragmentActivity activity, String code, String reason, Throwable throwable) {
        showEmotionError(activity, code, reason, throwable);
    }

    /**
     * Logs with type "exception" before choosing the toast. When code and reason are both empty
     * the generic unknown_error text is shown; otherwise code and reason go to the error toast.
     */
    public static void showEmotionError(FragmentActivity activity,String code, String reason, Throwable throwable) {
        logEmotionError("exception", code, reason, throwable);
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(reason)) {
            DensityUtils.showToast(activity.getString(R.string.unknown_error));
        } else {
            DensityUtils.showErrorToast(code, reason);
        }
    }

    public static void logEmotionError(String type, String code, String reason, Throwable throwable) {
        // For example, a result error with code "404", reason "gone" and no throwable logs
        // "type=resultError, code=404, reason=gone, cause=", with an empty cause. Only the
        // throwable's class name is logged, never its message.
        AppLogger.log("im", null, "[MenuViewEmotionStorePageHandler requestError] type=" + type + ", code=" + code + ", reason=" + reason + ", cause=" + (null == throwable ? "" : throwable.getClass().getName()));
    }

    public static void showStoreDialog(FragmentActivity activity) {
        showUnavailableDialog(activity);
    }

    public static void openEmotionStore(Context context, long pid, String emotionName, String token) {
        openEmotionStoreWithToken(context, pid, emotionName, token);
    }

}
