/*
 * Records an unexpected home-tab launch. It commits a count event immediately, then builds a
 * report event carrying the current call stack and hands it to the main module two seconds later
 * on the main handler.
 */
package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.HashMap;
import java.util.Map;

public class HomeTabLaunchReporter {

    public static void reportHomeTabLaunch() {
        ControlTracker.getInstance().commitCountEvent("homeTab", "hostIllegal", 1.0);
        Map<String, String> extMap = new HashMap<>();
        // A new Throwable captures the caller's stack at the time of the report, not at the later
        // delayed send.
        extMap.put("stack", Log.getStackTraceString(new Throwable()));
        final ReportEvent event =
                new ReportEvent("home_tab", 2021080620)
                        .withExtras(extMap)
                        .withScene(ReportEvent.Companion.fromName("launch_home"));
        // event is final so the anonymous Runnable can capture it; the report is sent 2000 ms
        // later on the main handler.
        MainHandler3.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainModuleInterface.getInstance()
                        .reportEvent(event, EncodedStrings.decode("RmXd3mYZFdp4XF6DS8TjNJadA68uUsQ4eAV48QDeR5qWq2F3zVUx+4b/QD1hAbrwjIjhaw5s0Rx2\nM6M0ocYheJeu/se3yhRZBolMlVQud1SQUKwRQlxUO5z/fRyKm2sXSU5s0s8sm9lgvWKJXuQR8Lzy\nrPTUr11O2qrwXha4UJjb61Sb5Myd4vSisFMKpjS8\n"), 100);
            }
        }, 2000);
    }
}
