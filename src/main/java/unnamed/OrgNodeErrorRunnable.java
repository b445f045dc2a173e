/*
 * Delivers a failed node load on the main handler. OrgNodeWrapperListener.onException builds this
 * runnable with the error code and message and posts it, so the outer listener is told from the
 * handler's thread.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrgNodeErrorRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final OrgNodeWrapperListener listener;
    public final String code;
    public final String message;

    public OrgNodeErrorRunnable(OrgNodeWrapperListener listener, String code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon hook supports this id, it takes over and the normal error delivery
        // below is skipped.
        if (InstrumentAPI.support(surgeon, "-824090697")) {
            surgeon.surgeon$dispatch("-824090697", new Object[]{this});
            return;
        }
        this.listener.loadCallback.callback.onException(this.code, this.message);
    }
}
