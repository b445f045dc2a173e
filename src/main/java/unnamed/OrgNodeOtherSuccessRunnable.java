/*
 * Runnable posted to the main handler by OrgNodeOtherWrapperListener.onDataReceived. run passes
 * the listener's wrapper, whose node list has already been replaced with the loaded one, to the
 * load callback's callback listener.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrgNodeOtherSuccessRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final OrgNodeOtherWrapperListener listener;

    public OrgNodeOtherSuccessRunnable(OrgNodeOtherWrapperListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "689960759")) {
            surgeon.surgeon$dispatch("689960759", new Object[]{this});
            return;
        }
        this.listener.loadCallback.callback.onDataReceived(this.listener.wrapper);
    }
}
