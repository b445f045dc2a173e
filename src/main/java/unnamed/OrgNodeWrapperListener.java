/*
 * Receives the result of OrgNodeCacheManager.loadNodes for an OrgNodeLoadCallback and forwards it,
 * on the main handler, to that callback's callback listener. On success it stores the loaded list
 * in the shared wrapper and posts OrgNodeSuccessRunnable. On failure it posts OrgNodeErrorRunnable
 * carrying the code and message. Progress is not forwarded.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class OrgNodeWrapperListener implements ApiEventListener<List<OrgNodeItemObject>> {
    private static transient ISurgeon $surgeonFlag;
    public final OrgNodeLoadCallback loadCallback;
    public final OrgNodeItemWrapperObject wrapper;

    public OrgNodeWrapperListener(OrgNodeLoadCallback loadCallback, OrgNodeItemWrapperObject wrapper) {
        this.loadCallback = loadCallback;
        this.wrapper = wrapper;
    }

    @Override
    public void onDataReceived(final List<OrgNodeItemObject> orgNodeItemObjectList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1339798525")) {
            surgeon.surgeon$dispatch("1339798525", new Object[]{this, orgNodeItemObjectList});
            return;
        }
        // With no callback listener the result is dropped and the wrapper is left unchanged.
        if(loadCallback.callback != null) {
            // The list has to be set before posting, because the runnable reads listener.wrapper.
            // Without this step it would deliver the nodes from the response rather than the
            // loaded ones.
            this.wrapper.orgNodeItemObjectList = orgNodeItemObjectList;
            MainHandler.getHandler().post(new OrgNodeSuccessRunnable(this));
        }
    }

    @Override
    public void onException(final String code, final String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "761114616")) {
            surgeon.surgeon$dispatch("761114616", new Object[]{this, code, message});
            return;
        }
        // Errors are dropped the same way when there is no callback listener.
        if(loadCallback.callback != null) {
            MainHandler.getHandler().post(new OrgNodeErrorRunnable(this, code, message));
        }
    }

    @Override
    public void onProgress(Object object, int i) {
        // Only the surgeon hook can act here; otherwise progress is ignored.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1879634915")) {
            surgeon.surgeon$dispatch("-1879634915", new Object[]{this, object, i});
        }
    }
}
