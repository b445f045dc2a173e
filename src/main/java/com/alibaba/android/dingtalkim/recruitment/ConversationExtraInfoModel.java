package com.alibaba.android.dingtalkim.recruitment;

import java.util.List;

/** The server's answer about the extra info of conversations. */
public class ConversationExtraInfoModel {
    public List<ConversationInfo> conversationInfos;
    public List<Long> otherMemberIds;
}
