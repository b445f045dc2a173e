package com.alibaba.android.teleconf.mozi.biz.purchase;

/** The paid business functions of a meeting, by the key the meeting server lists them under. */
public enum ConfBizFunction {
    PstnInviteV2("pstn_invite_v2"),
    AiInterpreter("ai_interpreter"),
    WechatSharePromotion("wechat_share_promotion");

    private final String key;

    ConfBizFunction(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
