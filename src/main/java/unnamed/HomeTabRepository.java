package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the home's tab data for the org the user works in. The home hands over the tab apps it
 * shows; they make the org's tab config: the apps seated on the tab bar (seat "tab") and the
 * others under "more". The apps an org adds to its members' homes (primary and secondary apps)
 * come with the org's settings from the server, so there are none on this device.
 */
public final class HomeTabRepository {
    private static final HomeTabRepository INSTANCE = new HomeTabRepository();

    private HomeTabData homeTabData;

    private HomeTabRepository() {
    }

    public static HomeTabRepository getInstance() {
        return INSTANCE;
    }

    /** Makes the apps the tab config of the org the user works in now. */
    public synchronized void setTabApps(List<IHomeTabApp> apps) {
        List<IHomeTabApp> barApps = new ArrayList<>();
        List<IHomeTabApp> moreApps = new ArrayList<>();
        for (IHomeTabApp app : apps) {
            if ("tab".equals(app.getSeatType())) {
                barApps.add(app);
            } else {
                moreApps.add(app);
            }
        }
        HomeTabData data = new HomeTabData();
        data.setOrgId(ServerClock.getCurrentOrgId());
        data.setConfig(new HomeTabConfig(barApps, moreApps));
        homeTabData = data;
    }

    /** Lets go of the tab data, when the home that handed it over has closed. */
    public synchronized void clear() {
        homeTabData = null;
    }

    public synchronized HomeTabData getHomeTabData() {
        return homeTabData;
    }

    public List<IHomeTabApp> getPrimaryApps() {
        return new ArrayList<>();
    }

    public List<IHomeTabApp> getSecondaryApps() {
        return new ArrayList<>();
    }
}
