/*
 * Runnable posted to the main handler by OrgNodeWrapperListener.onDataReceived. run passes the
 * listener's wrapper, whose node list was already replaced with the loaded one, to the load
 * callback's callback listener.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrgNodeSuccessRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final OrgNodeWrapperListener listener;

    public OrgNodeSuccessRunnable(OrgNodeWrapperListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "983363766")) {
            surgeon.surgeon$dispatch("983363766", new Object[]{this});
            return;
        }
        this.listener.loadCallback.callback.onDataReceived(this.listener.wrapper);
    }
}
