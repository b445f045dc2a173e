/*
 * Keeps UrlShareModel objects keyed by a URL string in an LruExpiringCache owned by each instance.
 * Get and put go straight to that cache unless the $surgeonFlag hook takes the call.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.idl.UrlShareModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class UrlShareCache {
    private static transient ISurgeon $surgeonFlag;
    public LruExpiringCache<String, UrlShareModel> cache;

    public UrlShareCache(int capacity) {
        // Capacity has a floor of 16: requesting 8 or a negative value gives 16, while 40 stays
        // 40. The second cache argument is fixed at 30000L.
        capacity = capacity >= 16 ? capacity : 16;
        cache = new LruExpiringCache<String, UrlShareModel>(capacity, 30000L);
    }

    public UrlShareModel getShareModel(String urlKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1026041088")) {
            return (UrlShareModel) surgeon.surgeon$dispatch("-1026041088", new Object[]{this, urlKey});
        }
        return cache.get(urlKey);
    }

    public void putShareModel(String urlKey, UrlShareModel shareModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-823760642")) {
            surgeon.surgeon$dispatch("-823760642", new Object[]{this, urlKey, shareModel});
            return;
        }
        cache.put(urlKey, shareModel);
    }
}
