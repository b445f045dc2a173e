package unnamed;

import com.alibaba.android.sharpeyes.manager.MotorModeCoordinator;
import com.alibaba.android.sharpeyes.manager.SharpEyesDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.DockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.doraemon.Doraemon;

/**
 * Finds a module service by its class, the way ServiceLocator does: the plug-in registered for it,
 * or the offline client of a server interface.
 */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private MotorModeCoordinator motorModeCoordinator;
    private IDockDeviceManager dockDeviceManager;
    private SharpEyesDeviceManager sharpEyesDeviceManager;

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        return ServiceLocator.getInstance().getService(service);
    }

    /** The one motor owner of the dock, shared by tracking, actions and look-around. */
    public synchronized MotorModeCoordinator getMotorModeCoordinator() {
        if (motorModeCoordinator == null) {
            motorModeCoordinator = new MotorModeCoordinator();
        }
        return motorModeCoordinator;
    }

    /** The holder of the dock the app works with. */
    public synchronized IDockDeviceManager getDockDeviceManager() {
        if (dockDeviceManager == null) {
            dockDeviceManager = new DockDeviceManager();
        }
        return dockDeviceManager;
    }

    public synchronized SharpEyesDeviceManager getSharpEyesDeviceManager() {
        if (sharpEyesDeviceManager == null) {
            sharpEyesDeviceManager = new SharpEyesDeviceManager(Doraemon.getContext(), getDockDeviceManager());
        }
        return sharpEyesDeviceManager;
    }
}
