/*
 * Keeps one shared copy of the account's signed-in device list and fans out each successful server
 * fetch. fetch chooses between the kept list, a no-data error and a server call; a success stores
 * the new list first, then answers the caller, then tells each registered change listener.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.IDeviceStatusChangeListener;
import com.alibaba.android.dingtalk.userbase.model.DataSourceEnum;
import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices the account is signed in on, as the server lists them. The last list fetched is
 * kept for this run, and each new one is told to the listeners.
 */
public final class DeviceLoginManager {
    private static final DeviceLoginManager INSTANCE = new DeviceLoginManager();

    /**
     * Copy-on-write, so the loop in the success callback walks a snapshot while listeners add or
     * remove themselves; the contains check keeps one entry per listener.
     */
    private final List<IDeviceStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server callback writes it and fetch may read it on another thread.
     */
    private volatile DeviceLoginInfoObject info;

    private DeviceLoginManager() {
    }

    public static DeviceLoginManager instance() {
        return INSTANCE;
    }

    public void addListener(IDeviceStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IDeviceStatusChangeListener listener) {
        listeners.remove(listener);
    }

    /** Answers with the kept list when the source allows it, else asks the server. */
    public void fetch(DataSourceEnum source, final ApiEventListener<DeviceLoginInfoObject> listener) {
        // Read once, so the check and the answer use the same list even if a fetch completes
        // meanwhile.
        DeviceLoginInfoObject kept = info;
        if (kept != null && source != DataSourceEnum.RPC) {
            if (listener != null) {
                listener.onDataReceived(kept);
            }
            return;
        }
        // Only LOCAL gives up without a list; for example, RPC always asks the server, even when a
        // list is kept.
        if (source == DataSourceEnum.LOCAL) {
            if (listener != null) {
                listener.onException("err_no_data", "");
            }
            return;
        }
        ServiceLocator2.getService(LoginIService.class).getLoginDevices(new LoadCallback<DeviceLoginInfoObject>() {
            @Override
            public void onLoadSuccess(DeviceLoginInfoObject result) {
                info = result;
                if (listener != null) {
                    listener.onDataReceived(result);
                }
                for (IDeviceStatusChangeListener changeListener : listeners) {
                    changeListener.onDeviceStatusChanged(result);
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
