/*
 * Receives the result of the VIP benefit query started by fetchVipBenefit and applies it to the
 * layout, but only while that layout is still bound to the same conversation. A granted benefit
 * shows the icon directly, or first asks DingtalkVipUtils for icon permission when the
 * benefit-check switch is on. A denied benefit hides the icon, and an exception changes nothing.
 */
package com.alibaba.android.dingtalkim.grouptag;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.vip365.VipBenefitStatusCallback;
import com.alibaba.android.dingtalkim.vip.DingtalkVipUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import unnamed.FeatureSwitches2;
import unnamed.GroupTagStyle;

/**
 * 获取VIP权益回调
 */
public class GroupTagVipCallback implements VipBenefitStatusCallback {
    private static transient ISurgeon $surgeonFlag;
    public final Context context;
    public final GroupTagUnifyService service;
    public final long peerId;
    public final GroupTagStyle tagStyle;
    public final Conversation conversation;
    public final LinearLayout layout;

    public GroupTagVipCallback(GroupTagUnifyService service, LinearLayout layout, Conversation conversation, GroupTagStyle tagStyle, long peerId, Context context) {
        this.service = service;
        this.layout = layout;
        this.conversation = conversation;
        this.tagStyle = tagStyle;
        this.peerId = peerId;
        this.context = context;
    }

    @Override
    public void onVipBenefitGranted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1872026102")) {
            surgeon.surgeon$dispatch("1872026102", new Object[]{this});
            return;
        }
        // The binding check covers both branches, so a permission query is started only for a
        // layout still showing this conversation.
        if (service.isBoundTo(layout, conversation.conversationId())) {
            Boolean customDarkScene = tagStyle != null ? tagStyle.customDarkMode : null;
            if (FeatureSwitches2.isVipBenefitCheckEnabled()) {
                // The dark mode is read from the style now and handed to the listener, which uses
                // it if the icon is permitted.
                DingtalkVipUtils.INSTANCE.queryVipIconPermission(peerId, new GroupTagVipQueryListener(this, customDarkScene));
            } else {
                service.showVipIcon(context, layout, peerId, customDarkScene);
            }
        }
    }

    @Override
    public void onVipBenefitDenied() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1498353826")) {
            surgeon.surgeon$dispatch("-1498353826", new Object[]{this});
            return;
        }
        if (service.isBoundTo(layout, conversation.conversationId())) {
            service.hideVipIcon(layout);
        }
    }

    @Override
    public void onVipBenefitException(@Nullable String errorCode, @Nullable String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-803848970")) {
            surgeon.surgeon$dispatch("-803848970", new Object[]{this, errorCode, reason});
        }
    }
}
