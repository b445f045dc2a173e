/*
 * Receives the result of OrgNodeCacheManager.loadNodes for an OrgNodeOtherLoadCallback and
 * forwards it, on the main handler, to that callback's callback listener. On success it stores the
 * loaded list in the shared wrapper and posts OrgNodeOtherSuccessRunnable. On failure it posts
 * OrgNodeOtherErrorRunnable carrying the code and message. Progress is not forwarded.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class OrgNodeOtherWrapperListener implements ApiEventListener<List<OrgNodeItemObject>> {
    private static transient ISurgeon $surgeonFlag;
    public final OrgNodeItemWrapperObject wrapper;
    public final OrgNodeOtherLoadCallback loadCallback;

    public OrgNodeOtherWrapperListener(OrgNodeOtherLoadCallback loadCallback, OrgNodeItemWrapperObject wrapper) {
        this.loadCallback = loadCallback;
        this.wrapper = wrapper;
    }

    @Override
    public void onDataReceived(List<OrgNodeItemObject> orgNodeItemObjectList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1322364772")) {
            surgeon.surgeon$dispatch("-1322364772", new Object[]{this, orgNodeItemObjectList});
            return;
        }
        // With no callback listener the result is dropped and the wrapper is left unchanged.
        if(this.loadCallback.callback != null) {
            // The list has to be set before posting, because the runnable reads listener.wrapper.
            // Without this step it would deliver the nodes from the response rather than the
            // loaded ones.
            this.wrapper.orgNodeItemObjectList = orgNodeItemObjectList;
            MainHandler.getHandler().post(new OrgNodeOtherSuccessRunnable(this));
        }

    }

    @Override
    public void onException(String code, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1454507321")) {
            surgeon.surgeon$dispatch("1454507321", new Object[]{this, code, message});
            return;
        }
        // Errors are dropped the same way when there is no callback listener.
        if(this.loadCallback.callback != null) {
            MainHandler.getHandler().post(new OrgNodeOtherErrorRunnable(this, code, message));
        }

    }

    @Override
    public void onProgress(Object object, int i) {
        // Only the surgeon hook can act here; otherwise progress is ignored.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1549869154")) {
            surgeon.surgeon$dispatch("-1549869154", new Object[]{this, object, i});
        }
    }
}
