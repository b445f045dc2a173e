/*
 * start() reads the current default network once, then registers a callback that flips the shared
 * volatile flag as networks come and go; isOnline() only reads that flag. Until start() gets past
 * its checks, the flag stays false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Follows whether the device has a network, for the IM pages that show an offline bar.
 */
public final class ImStateWatcher {
    private static final ImStateWatcher INSTANCE = new ImStateWatcher();

    private volatile boolean online;
    /**
     * Guarded by the synchronized start() and set only once a ConnectivityManager was found, so a
     * call made with no context can be retried later.
     */
    private boolean started;

    private ImStateWatcher() {
    }

    public static ImStateWatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return;
        }
        started = true;
        Network active = manager.getActiveNetwork();
        NetworkCapabilities capabilities = active == null ? null : manager.getNetworkCapabilities(active);
        // Online means the active network reports the internet capability; having no active
        // network counts as offline.
        online = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        try {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    online = true;
                }

                @Override
                public void onLost(Network network) {
                    // Losing the default network sets offline even if another network takes over;
                    // onAvailable for the new one then sets it back.
                    online = false;
                }
            });
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission to watch the network: the state read at start stays
        }
    }

    public boolean isOnline() {
        return online;
    }
}
