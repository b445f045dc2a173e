/*
 * Handles a successful org-node API response in two stages. The raw OrgNodeItemModelList is first
 * converted to an OrgNodeItemWrapperObject. The wrapper's node list then goes through
 * OrgNodeCacheManager.loadNodes, whose result reaches OrgNodeThirdWrapperListener, which posts the
 * final outcome to the main handler for the callback field. Every method first lets the surgeon
 * hook replace its body.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeItemModelList;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrgNodeThirdLoadCallback extends ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject> {
    private static transient ISurgeon $surgeonFlag;
    public final ContactApiImpl owner;
    public final ApiEventListener callback;

    /**
     * apiEventListener goes to ApiCallbackBase. callback is the separate listener that finally
     * receives the wrapper or the error; the wrapper listener checks it for null and drops the
     * result if it is.
     */
    public OrgNodeThirdLoadCallback(ContactApiImpl owner, final ApiEventListener apiEventListener, ApiEventListener callback) {
        super(apiEventListener);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(OrgNodeItemModelList modelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-763999969")) {
            surgeon.surgeon$dispatch("-763999969", new Object[]{this, modelList});
            return;
        }
        final OrgNodeItemWrapperObject wrapper = this.convertDo(modelList);
        // The wrapper is handed on before loading completes; the listener later overwrites its
        // node list with the list loadNodes produces.
        OrgNodeCacheManager.getInstance().loadNodes(wrapper.orgNodeItemObjectList, new OrgNodeThirdWrapperListener(this, wrapper));
    }

    @Override
    public OrgNodeItemWrapperObject convertDo(OrgNodeItemModelList modelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-517394728")) {
            return (OrgNodeItemWrapperObject) surgeon.surgeon$dispatch("-517394728", new Object[]{this, modelList});
        }
        return OrgNodeItemWrapperObject.fromIDLModel(modelList);
    }
}
