/*
 * Builds session-tracking log messages and sends them through LogService2. A lazily created
 * singleton fills one shared LogObject with the app version, the OS version and a device security
 * token. track updates the session state, stores the event arguments and the visit time, and then
 * calls sendLog, which formats a comma-separated key=value message through buildMessage.
 * Coordinates set before a track call go into that one message and are then reset. trackAsync and
 * logAsync run track on the thread returned by DensityUtils.getThread.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.idl.LogObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.taobao.dp.DeviceSecuritySDK;

public class EventTracker2 {

    public final static String TAG = "db7";
    public static String ACTION_START = "start";
    public static String ACTION_EXIT = "exit";
    public static String ACTION_LOGIN = "login";
    public static String ACTION_LOGOUT = "logout";
    /**
     * This field is static, so every instance shares it; each track call overwrites it and
     * buildMessage reads it.
     */
    public static String[] eventArgs;

    public static double UNSET_COORDINATE = 999;

    public static EventTracker2 instance;

    /**
     * The constructor reads the application context and the security SDK, so AppContextHolder must
     * already hold a context before the first call.
     */
    public synchronized static EventTracker2 getInstance() {
        if (instance == null) {
            instance = new EventTracker2();
        }
        return instance;
    }

    public LogObject logObject = new LogObject();
    public String sessionId;
    public boolean sessionStarted = false;
    public String deviceToken;
    public String visitTime;
    public double latitude = UNSET_COORDINATE; //默认值为999，如果取到的结果为999跟取不到的值作用一样。
    public double longitude = UNSET_COORDINATE;

    public EventTracker2() {

        logObject.code = 2;
        logObject.app = "dd_app_client";
        logObject.appVer = DensityUtils.getAppVersion(AppContextHolder.getInstance().getContext().getApplicationContext());
        logObject.os = "Android";
        logObject.osVer = DensityUtils.getOsVersion();
        logObject.level = 1;

        deviceToken = DeviceSecuritySDK.getInstance(AppContextHolder.getInstance().getContext()).getSecurityToken();
    }

    public final String buildMessage(String action) {
        if (TextUtils.isEmpty(sessionId)) {
            // Before any start action, sessionId is still null, so the current visit time is used
            // as the session id and kept from then on.
            sessionId = visitTime;
        }
        DDStringBuilder message = DDStringBuilderProxy.getDDStringBuilder();
        message.append("device_id=").append(deviceToken)
                .append(",session_id=").append(sessionId)
                .append(",visitTime=").append(visitTime)
                .append(",event=").append(action);
        // A coordinate left at the sentinel is omitted; for example, setting only longitude to
        // 120.5 adds ",longitude=120.5" and no latitude.
        if (longitude != UNSET_COORDINATE) {
            message.append(",longitude=").append(longitude);
        }
        if (latitude != UNSET_COORDINATE) {
            message.append(",latitude=").append(latitude);
        }
        if (eventArgs != null && eventArgs.length > 0) {
            for (int i = 0; i < eventArgs.length; i++) {
                // Each argument is appended as given; for example, args {"a=1","b=2"} add
                // ",a=1,b=2".
                message.append(",").append(eventArgs[i]);
            }
        }
        return message.toString();
    }

    public final void track(String action, String... args) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A start while a session is running is dropped, so the sessionId stays the same, and an
        // exit with no running session is dropped too. All other actions are always logged.
        if (ACTION_START.equals(action)) {
            if (sessionStarted) {
                return;
            }
            sessionStarted = true;
            sessionId = String.valueOf(System.currentTimeMillis());
        } else if (ACTION_EXIT.equals(action)) {
            if (!sessionStarted) {
                return;
            }
            sessionStarted = false;
        }

        eventArgs = args;
        logObject.uid = String.valueOf(AppContextHolder.getInstance().getAccountService().getCurrentUid());
        // The visit time must be set before sendLog, because buildMessage reads it.
        visitTime = String.valueOf(System.currentTimeMillis());
        sendLog(action);
        // The coordinates are reset after sending, so each pair of values goes into one event
        // only.
        latitude = longitude = UNSET_COORDINATE; //每次获取新数据时先清空原有
    }

    public final void sendLog(final String action) {
        final String message = buildMessage(action);
        logObject.message = message;
        // The callbacks are empty, so the results and errors of the log call are discarded.
        ApiEventListener<Void> logListener = new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
            }

            @Override
            public void onException(String s, String s1) {
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        };
        LogService2.getInstance().log(logObject, logListener);

    }

    public void trackAsync(final String action, final String... args) {
        DensityUtils.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                // Runs track on this instance, whereas logAsync uses the singleton.
                EventTracker2.this.track(action, args);
            }
        });

    }

    public static void logAsync(final String action, final String... args) {
        DensityUtils.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                EventTracker2.getInstance().track(action, args);
            }
        });
    }

}
