/*
 * Supplies photo objects to the photo browser from PhotoObjectStore. fetchPhotoObjects reads the
 * objects kept under cacheKey and hands them to the callback synchronously, on the calling thread.
 */
package com.alibaba.dingtalk.cspace;

import com.alibaba.laiwang.photokit.browser.PhotoFetcherResult;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;

import unnamed.PhotoObjectStore;

public class SpacePhotoObjectsFetcher implements PhotoObjectsFetcher {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = -3476366685443995727L;
    /**
     * Must be set before fetchPhotoObjects runs, because it names the store entry that is read.
     */
    public String cacheKey;

    @Override
    public void fetchPhotoObjects(Callback<PhotoFetcherResult> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1149147578")) {
            surgeon.surgeon$dispatch("1149147578", new Object[]{this, callback});
        } else if (callback != null) {
            PhotoFetcherResult result = new PhotoFetcherResult();
            result.objects = PhotoObjectStore.getObjects(this.cacheKey);
            callback.onSuccess(result);
        }

    }
}
