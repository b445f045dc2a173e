package com.alibaba.android.dingtalkim.recruitment;

import java.util.List;
import java.util.Set;

/**
 * Told the extra info the server gave for conversations a loader asked about: the info of each
 * conversation, and the ids of the other members of them.
 */
public interface OnExtraInfoGetListener {
    void onInfoGet(List<ConversationInfo> conversationInfos, Set<Long> otherMemberIds);
}
