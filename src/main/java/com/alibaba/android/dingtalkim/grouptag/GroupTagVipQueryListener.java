/*
 * Completes the permission step of a granted VIP benefit. onPermitted shows the VIP icon on the
 * owner's layout with the captured dark mode, while denied and unknown answers change nothing.
 */
package com.alibaba.android.dingtalkim.grouptag;

import com.alibaba.android.dingtalkim.vip.DingtalkVipUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class GroupTagVipQueryListener implements DingtalkVipUtils.OnQueryVipBenefitListener {
    private static transient ISurgeon $surgeonFlag;
    public final GroupTagVipCallback owner;
    public final Boolean darkMode;

    public GroupTagVipQueryListener(GroupTagVipCallback owner, Boolean darkMode) {
        this.owner = owner;
        this.darkMode = darkMode;
    }

    @Override
    public void onPermitted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-411860948")) {
            surgeon.surgeon$dispatch("-411860948", new Object[]{this});
            return;
        }
        // The owner checked the binding before this query started, so no check is repeated here.
        owner.service.showVipIcon(owner.context, owner.layout, owner.peerId, darkMode);
    }

    @Override
    public void onDenied() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-788471157")) {
            surgeon.surgeon$dispatch("-788471157", new Object[]{this});
        }
    }

    @Override
    public void onUnKnown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1521099622")) {
            surgeon.surgeon$dispatch("-1521099622", new Object[]{this});
        }
    }
}
