package unnamed;

import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;

/**
 * The app's updater of mini app information: asks the app server for the apps of the request
 * through the container's updater of the app.
 */
public class NebulaAppUpdater implements IAppUpdater {
    @Override
    public void updateApp(UpdateAppParam param, UpdateAppCallback callback) {
        IAppUpdater updater = AppUpdaterFactory.createUpdater(param == null ? null : param.getAppId(), null);
        updater.updateApp(param, callback);
    }
}
