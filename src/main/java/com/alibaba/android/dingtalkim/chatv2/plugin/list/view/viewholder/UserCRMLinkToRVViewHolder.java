/*
 * Outgoing link-card holder: it only supplies the outgoing content layout. create in
 * UserCRMLinkRVViewHolder returns this class when isOutgoing is true.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.InitParam;
import unnamed.R;

/**
 * 链接消息 TO
 */
public class UserCRMLinkToRVViewHolder extends UserCRMLinkRVViewHolder {
    private static transient ISurgeon $surgeonFlag;

    public UserCRMLinkToRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    @Override
    public int getLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1850446585")) {
            return (Integer) surgeon.surgeon$dispatch("-1850446585", new Object[]{this});
        } else {
            // Paired with chatting_item_from_crm_link in the incoming subclass.
            return R.layout.chatting_item_to_crm_link;
        }
    }
}
