/*
 * Delivers a failed node load on the main handler. OrgNodeThirdWrapperListener.onException builds
 * this runnable with the error code and message and posts it, so the callback listener is told
 * from the handler's thread.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrgNodeThirdErrorRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final OrgNodeThirdWrapperListener listener;
    public final String code;
    public final String message;

    public OrgNodeThirdErrorRunnable(OrgNodeThirdWrapperListener listener, String code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon hook supports this id, it takes over and the normal error delivery
        // below is skipped.
        if (InstrumentAPI.support(surgeon, "-1410896711")) {
            surgeon.surgeon$dispatch("-1410896711", new Object[]{this});
            return;
        }
        this.listener.loadCallback.callback.onException(this.code, this.message);
    }
}
