package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.idl.LogObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Client log upload. The log server is not reachable here: each record is written to the app
 * log and the listener hears the failure a device without a network gets.
 */
public final class LogService2 {

    private static final LogService2 INSTANCE = new LogService2();

    private LogService2() {
    }

    public static LogService2 getInstance() {
        return INSTANCE;
    }

    public void log(LogObject logObject, ApiEventListener<Void> listener) {
        if (logObject != null) {
            AppLogger.log("LogService", "code=" + logObject.code + ", level=" + logObject.level + ", " + logObject.message);
        }
        if (listener != null) {
            MainHandler.get().post(() -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
        }
    }
}
