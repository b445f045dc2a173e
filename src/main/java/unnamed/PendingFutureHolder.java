/*
 * Tracks one CompletableFuture on the main thread. isReady is true when no future is set or the
 * future has finished; a finished future is cleared so later checks skip it.
 */
package unnamed;

import android.annotation.TargetApi;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.util.concurrent.CompletableFuture;

/**
 * 持有一个future，如果还需要等待其完成，则返回`false -> not ready`
 */
@TargetApi(24)
public class PendingFutureHolder {
    @Nullable
    public CompletableFuture<Void> pendingFuture;

    @MainThread
    public boolean isReady() {
        if (null == pendingFuture) {
            return true;
        }

        if (pendingFuture.isDone()) {
            pendingFuture = null;
            return true;
        }

        return false;
    }
}
