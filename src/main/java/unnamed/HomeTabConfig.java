package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab apps of a home tab configuration: those seated on the tab bar and those under "more",
 * each in the order given.
 */
public class HomeTabConfig {
    private final List<IHomeTabApp> barApps;
    private final List<IHomeTabApp> moreApps;

    public HomeTabConfig(List<IHomeTabApp> barApps, List<IHomeTabApp> moreApps) {
        this.barApps = new ArrayList<>(barApps);
        this.moreApps = new ArrayList<>(moreApps);
    }

    public List<IHomeTabApp> getBarApps() {
        return barApps;
    }

    public List<IHomeTabApp> getMoreApps() {
        return moreApps;
    }
}
