package com.alibaba.doraemon.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import unnamed.AppContextHolder;

/** What the app knows of the network it is on. */
public final class RequestNetworkService {
    private static final RequestNetworkService INSTANCE = new RequestNetworkService();

    private RequestNetworkService() {
    }

    public static RequestNetworkService getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the device is on a satellite link (slow and costly), which the system reports as a
     * network without the not-restricted and not-metered capabilities and with a low downlink.
     */
    public boolean isSatelliteNetwork() {
        Context context = AppContextHolder.getAppContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                && caps.getLinkDownstreamBandwidthKbps() > 0 && caps.getLinkDownstreamBandwidthKbps() < 100;
    }
}
