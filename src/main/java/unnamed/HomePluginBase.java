package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeHost;

/** A plugin that takes part in the home screen's lifecycle. */
public abstract class HomePluginBase {
    public IHomeHost host;

    public void attach(IHomeHost host) {
        this.host = host;
    }

    /** Runs once the home screen is shown. */
    public void mustDoAfterEnterHome() {
        AppLogger.log("launch", getTAG(), "mustDoAfterEnterHome");
    }

    public abstract String getTAG();
}
