/*
 * Incoming link-card holder: it only supplies the incoming content layout. Binding and taps come
 * from UserCRMLinkRVViewHolder, whose create returns this class when isOutgoing is false.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.InitParam;
import unnamed.R;

/**
 * 链接消息 FROM
 */
public class UserCRMLinkFromRVViewHolder extends UserCRMLinkRVViewHolder {
    private static transient ISurgeon $surgeonFlag;

    public UserCRMLinkFromRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    @Override
    public int getLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53528502")) {
            return (Integer) surgeon.surgeon$dispatch("53528502", new Object[]{this});
        } else {
            // Paired with chatting_item_to_crm_link in the outgoing subclass.
            return R.layout.chatting_item_from_crm_link;
        }
    }
}
