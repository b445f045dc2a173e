package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.sdk.api.SdkCalls;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Shows the notice about a shadow mailbox, which the server prepares; the server does not answer
 * from here.
 */
public final class ShadeEmailPopManager {
    private static final ShadeEmailPopManager INSTANCE = new ShadeEmailPopManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static ShadeEmailPopManager getInstance() {
        return INSTANCE;
    }

    public void startShadeEmailPop(final ApiEventListener<Void> listener) {
        if (listener != null) {
            main.post(() -> listener.onException(SdkCalls.ERROR_CODE_NETWORK, SdkCalls.ERROR_NETWORK));
        }
    }
}
