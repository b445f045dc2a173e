/*
 * Declares the asynchronous interpretation-channel calls: create, query, remove, and send a
 * channel card. Each call takes a request model and reports a typed result model through a
 * LoadCallback.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardSendModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelListResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelResultModel;

import unnamed.LoadCallback;

/** The meeting server's interpretation-channel calls (answered through ServiceLocator2). */
public interface MoziConfAppI {
    /**
     * These methods return nothing, so a caller gets each result only through the callback.
     */
    void createSiChannel(MoziSiChannelCreateModel model, LoadCallback<MoziSiChannelResultModel> callback);

    void querySiChannels(MoziSiChannelQueryModel model, LoadCallback<MoziSiChannelListResultModel> callback);

    /**
     * Removal answers with its own result model rather than the channel result that creation uses.
     */
    void removeSiChannel(MoziSiChannelRemoveModel model, LoadCallback<MoziSiChannelRemoveResultModel> callback);

    void sendSiChannelCard(MoziSiChannelCardSendModel model, LoadCallback<MoziSiChannelCardResultModel> callback);
}
