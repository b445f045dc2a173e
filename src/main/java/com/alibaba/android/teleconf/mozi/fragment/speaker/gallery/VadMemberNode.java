package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.MemberNode;

/** The place of the speaker gallery that shows whoever is speaking now (voice activity). */
public class VadMemberNode extends MemberNode {
    public VadMemberNode(ConfMember member) {
        super(member);
    }
}
