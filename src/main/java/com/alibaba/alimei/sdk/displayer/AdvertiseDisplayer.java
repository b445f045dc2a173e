/*
 * Filters the advertisement models it holds by organisation and placement. A load only reports a
 * network error.
 */
package com.alibaba.alimei.sdk.displayer;

import com.alibaba.alimei.framework.displayer.Displayer;
import com.alibaba.alimei.idl.model.CMailAdvertiseModel;
import com.alibaba.alimei.idl.model.CMailAdvertisePositionEnum;
import com.alibaba.alimei.sdk.api.SdkCalls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The advertisements the mail service shows to the user's organisations; loading them needs the
 * server, which does not answer from here.
 */
public class AdvertiseDisplayer extends Displayer<CMailAdvertiseModel> {
    /**
     * Copy-on-write, so getAdvertiseModel can iterate while onRelease clears the list.
     */
    private final List<CMailAdvertiseModel> models = new CopyOnWriteArrayList<>();

    public AdvertiseDisplayer() {
        super(null);
    }

    /**
     * Returns a new list of the models whose orgId and position both match. No match gives an
     * empty list.
     */
    public List<CMailAdvertiseModel> getAdvertiseModel(long orgId, CMailAdvertisePositionEnum position) {
        List<CMailAdvertiseModel> result = new ArrayList<>();
        for (CMailAdvertiseModel model : models) {
            if (model.orgId == orgId && model.position == position) {
                result.add(model);
            }
        }
        return result;
    }

    @Override
    public void executeLoad() {
        // Each load ends in a load error built by SdkCalls.networkError, and no request is made.
        notifyLoadError(SdkCalls.networkError());
    }

    @Override
    public void onRelease() {
        models.clear();
    }
}
