/*
 * Implements the ICommonAPI white-domain request by handing it to a CommonIService looked up
 * through ServiceLocator2 and relaying the outcome to the caller's ApiEventListener. getInstance
 * lazily creates one shared client under the class lock. getWhiteDomains wraps the listener in a
 * LoadCallback. That callback maps onLoadSuccess to onDataReceived and maps onException to
 * onException(code, reason), dropping the Throwable.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.biz.idl.rpc.ICommonAPI;
import com.alibaba.android.rimet.biz.idl.service.CommonIService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class CommonApiClient implements ICommonAPI {
    private static transient ISurgeon $surgeonFlag;

    public static CommonApiClient instance;

    public static synchronized CommonApiClient getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2021968833")) {
            return (CommonApiClient) surgeon.surgeon$dispatch("2021968833", new Object[0]);
        }
        // Creation and the null check run under the class lock, so concurrent first calls to
        // getInstance all receive the same client.
        if (instance == null) {
            return instance = new CommonApiClient();
        } else {
            return instance;
        }
    }

    @Override
    public void getWhiteDomains(final ApiEventListener<List<String>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2073394277")) {
            surgeon.surgeon$dispatch("2073394277", new Object[] {this, callback});
            return;
        }
        final CommonIService iService = ServiceLocator2.get(CommonIService.class);
        // If the locator has no CommonIService, the method returns without calling the listener at
        // all, so the caller gets neither data nor an error.
        if (iService != null) {
            iService.getWhiteDomains(new LoadCallback<List<String>>(){
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onException(String code, String reason, Throwable e) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1345829213")) {
                        innerSurgeon.surgeon$dispatch("1345829213", new Object[] {this, code, reason, e});
                        return;
                    }
                    // A null listener is allowed: the request still runs and its result is
                    // discarded.
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                }

                @Override
                public void onLoadSuccess(List<String> data) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "767905095")) {
                        innerSurgeon.surgeon$dispatch("767905095", new Object[] {this, data});
                        return;
                    }
                    if (callback != null) {
                        callback.onDataReceived(data);
                    }
                }
            });
        }
    }

}
