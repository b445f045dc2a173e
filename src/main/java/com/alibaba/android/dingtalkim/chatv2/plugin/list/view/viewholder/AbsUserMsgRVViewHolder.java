package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;

import unnamed.InitParam;

public abstract class AbsUserMsgRVViewHolder extends AbsChatRVViewHolder {
    public AbsUserMsgRVViewHolder(InitParam initParam, View itemView) {
        super(initParam, itemView);
    }
}
