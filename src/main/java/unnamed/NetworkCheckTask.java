/*
 * Probes a fixed host and then each listed URL, and passes 1 to NetworkStatusReporter if any probe
 * succeeded or 2 if none did.
 */
package unnamed;

import java.util.List;

public class NetworkCheckTask implements Runnable {
    public final boolean isKeepChecking;
    public final List<String> urls;

    @Override // java.lang.Runnable
    public void run() {
        boolean isNetConnectSuccess = NetworkUtil.canConnect("www.baidu.com:80");
        for (String url : this.urls) {
            // Once a probe succeeds the flag stays true and no later URL is probed, so
            // keepChecking only keeps the loop running without further calls.
            if (isNetConnectSuccess || NetworkUtil.canConnect(url)) {
                isNetConnectSuccess = true;
            } else {
                isNetConnectSuccess = false;
            }
            if (isNetConnectSuccess && !this.isKeepChecking) {
                break;
            }
        }
        int v = isNetConnectSuccess ? 1 : 2;
        NetworkStatusReporter.report(v);
    }

    public NetworkCheckTask(List<String> urls, boolean keepChecking) {
        this.urls = urls;
        this.isKeepChecking = keepChecking;
    }
}
