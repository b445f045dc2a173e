package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Publishes this client's streams into the meeting, including which mixed audio it feeds. */
public interface PublishService {
    /** The mixed stream (by its label) this client's audio goes to by default. */
    void setDefaultMixStreamView(String label);

    /** Moves this client's audio into the mixed stream of the label ("common" for the main one). */
    void mixAudioStreamUpdate(String label, DDCallback<MoziConfCommonResult> callback);
}
