/*
 * Passes upgrade events to registered UpgradeListener objects through the inherited dispatch
 * method. Each notify method wraps its arguments in a lambda that calls the matching listener
 * callback. The lambda adds nothing to the arguments.
 */
package unnamed;

import com.gsd.library.LibraryModule;
import com.gsd.library.ModuleType;
import com.gsd.library.UpgradeListener;
import com.gsd.library.UpgradeStatus;
import com.gsd.library.upgrade.data.UpgradeProgress;
import com.gsd.library.upgrade.data.UpgradeResult;

public class UpgradeNotifier extends ListenerDispatcher<UpgradeListener> {


    @Override
    public ModuleType getUpgradeType() {
        // Tells the base dispatcher that this instance serves the upgrade module.
        return LibraryModule.UPGRADE;
    }

    public void notifyStatusChanged(UpgradeStatus status, boolean isInstalling) {
        dispatch(listener -> listener.onStatusChanged(status, isInstalling));
    }

    public void notifyProgress(UpgradeProgress progress, int percent) {
        // The progress object and the percentage are passed separately, and both reach each
        // listener unchanged.
        dispatch(listener -> listener.onProgress(progress, percent));
    }

    public void notifyResult(UpgradeResult resultInfo, boolean isInstalling) {
        dispatch(listener -> listener.onResult(resultInfo, isInstalling));
    }

    public void notifyError(UpgradeErrorInfo errorInfo) {
        dispatch(listener -> listener.onError(errorInfo));
    }

    public void notifyEvent(UpgradeEventInfo eventInfo) {
        dispatch(listener -> listener.onEvent(eventInfo));
    }
}
