package com.alibaba.android.dingtalk.live.rpc.model.treat;

import java.io.Serializable;

/**
 * A treat order of a live room in brief: the room's conversation and its title.
 */
public class TreatOrderSimpleInfoObject implements Serializable {
    public String conversationId;
    public String title;
}
