/*
 * Handles a successful org-node API response in two stages. The raw OrgNodeItemModelList is first
 * converted to an OrgNodeItemWrapperObject. The wrapper's node list then goes through
 * OrgNodeCacheManager.loadNodes, whose result reaches OrgNodeWrapperListener, which posts the
 * final outcome to the main handler for the callback field. Every method first lets the surgeon
 * hook replace its body.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeItemModelList;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrgNodeLoadCallback extends ApiCallbackBase<OrgNodeItemModelList, OrgNodeItemWrapperObject> {
    private static transient ISurgeon $surgeonFlag;
    public final ContactApiImpl owner;
    public final ApiEventListener callback;

    /**
     * apiCallback goes to ApiCallbackBase. callback is the separate listener that finally receives
     * the wrapper or the error; the wrapper listener checks it for null and drops the result if it
     * is.
     */
    public OrgNodeLoadCallback(ContactApiImpl owner, ApiEventListener apiCallback, ApiEventListener callback) {
        super(apiCallback);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(OrgNodeItemModelList orgNodeItemModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2088856163")) {
            surgeon.surgeon$dispatch("-2088856163", new Object[]{this, orgNodeItemModelList});
            return;
        }
        final OrgNodeItemWrapperObject wrapper = convertDo(orgNodeItemModelList);
        // The wrapper is handed on before loading completes; the listener later overwrites its
        // node list with the list loadNodes produces.
        OrgNodeCacheManager.getInstance().loadNodes(wrapper.orgNodeItemObjectList, new OrgNodeWrapperListener(this, wrapper));
    }

    @Override
    public OrgNodeItemWrapperObject convertDo(OrgNodeItemModelList orgNodeItemModelList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-252747238")) {
            return (OrgNodeItemWrapperObject) surgeon.surgeon$dispatch("-252747238", new Object[]{this, orgNodeItemModelList});
        }
        return OrgNodeItemWrapperObject.fromIDLModel(orgNodeItemModelList);
    }

}
