/*
 * Runnable posted to the main handler by OrgNodeThirdWrapperListener.onDataReceived. run passes
 * the listener's wrapper, whose node list was already replaced with the loaded one, to the load
 * callback's callback listener.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrgNodeThirdSuccessRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final OrgNodeThirdWrapperListener listener;

    public OrgNodeThirdSuccessRunnable(OrgNodeThirdWrapperListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "396557752")) {
            surgeon.surgeon$dispatch("396557752", new Object[]{this});
            return;
        }
        this.listener.loadCallback.callback.onDataReceived(this.listener.wrapper);
    }
}
