package unnamed;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

/** Whether a mini app's package can run without a download. */
public final class AppAvailabilityUtils {
    private AppAvailabilityUtils() {
    }

    /** True when the container has the package of the app's version on the device. */
    public static boolean isAvailable(AppModel appModel) {
        RVResourceManager manager = RVProxy.get(RVResourceManager.class);
        return appModel != null && manager != null && manager.isAvailable(appModel);
    }
}
