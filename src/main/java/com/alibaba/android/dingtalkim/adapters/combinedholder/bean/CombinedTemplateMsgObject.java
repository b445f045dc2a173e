package com.alibaba.android.dingtalkim.adapters.combinedholder.bean;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.adapters.combinedholder.list.UserItem;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of a template card that combines a group's messages of one kind ("N members joined
 * ..."): icon, title and text, the members involved, and up to two actions (the second, a notice
 * of the day, only for a message of today). The values are the extension of the card message's
 * content.
 */
public class CombinedTemplateMsgObject {
    public String mIcon;
    public String mTitle;
    public String mText;
    public String mActionTitle;
    public String mActionUrl;
    public String mBizNoticeTitle;
    public String mBizNoticeActionUrl;
    public int mGroupUserCount;
    public boolean isTodayMsg;
    private final List<Long> uids = new ArrayList<>();

    /** The card of the message, or null when the message carries none. */
    public static CombinedTemplateMsgObject parseFromMessage(Message message) {
        if (message == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        Map<String, String> values = content instanceof MessageContent.CustomMessageContent
                ? ((MessageContent.CustomMessageContent) content).extension() : message.extension();
        if (values == null || TextUtils.isEmpty(values.get("title"))) {
            return null;
        }
        CombinedTemplateMsgObject card = new CombinedTemplateMsgObject();
        card.mIcon = values.get("icon");
        card.mTitle = values.get("title");
        card.mText = values.get("text");
        card.mActionTitle = values.get("actionTitle");
        card.mActionUrl = values.get("actionUrl");
        card.mBizNoticeTitle = values.get("bizNoticeTitle");
        card.mBizNoticeActionUrl = values.get("bizNoticeActionUrl");
        card.isTodayMsg = DateUtils.isToday(message.createdAt());
        String uidList = values.get("uids");
        if (!TextUtils.isEmpty(uidList)) {
            for (String uid : uidList.split(",")) {
                try {
                    card.uids.add(Long.parseLong(uid.trim()));
                } catch (NumberFormatException ignored) {
                    // an entry that is not a user id is skipped
                }
            }
        }
        try {
            card.mGroupUserCount = Integer.parseInt(values.get("groupUserCount"));
        } catch (NumberFormatException e) {
            card.mGroupUserCount = card.uids.size();
        }
        return card;
    }

    /** The members involved, in order. */
    public List<Long> getUids() {
        return uids;
    }

    /** Entries for the first max members, named from names (else their profile), in uid order. */
    public List<UserItem> buildUserItemList(List<UserProfileObject> profiles, Map<Long, String> names, int max) {
        Map<Long, UserProfileObject> byUid = new HashMap<>();
        for (UserProfileObject profile : profiles) {
            byUid.put(profile.uid, profile);
        }
        List<UserItem> items = new ArrayList<>();
        for (Long uid : uids) {
            if (items.size() >= max) {
                break;
            }
            UserProfileObject profile = byUid.get(uid);
            String name = names == null ? null : names.get(uid);
            if (TextUtils.isEmpty(name) && profile != null) {
                name = TextUtils.isEmpty(profile.alias) ? profile.nick : profile.alias;
            }
            items.add(new UserItem(uid, name == null ? String.valueOf(uid) : name, profile == null ? null : profile.avatarMediaId));
        }
        return items;
    }
}
