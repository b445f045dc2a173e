package com.alibaba.android.dingtalkim.impls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.MainHandler;

/**
 * The names to show for chosen members of a conversation: each one's alias, else display name,
 * else nick, else the uid; answered on the main thread as the names joined for display and the
 * name of each uid.
 */
final class MemberNameFetcher {
    private static final String SEPARATOR = ", ";

    private MemberNameFetcher() {
    }

    static void fetchMemberNames(Context context, Conversation conversation, List<UserIdentityObject> userIdentities,
                                 final Callback<Pair<String, Map<Long, String>>> callback) {
        if (callback == null) {
            return;
        }
        final Map<Long, String> names = new LinkedHashMap<>();
        if (userIdentities != null) {
            for (UserIdentityObject identity : userIdentities) {
                if (identity != null && !names.containsKey(identity.uid)) {
                    names.put(identity.uid, nameOf(identity));
                }
            }
        }
        final String joined = TextUtils.join(SEPARATOR, names.values());
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(Pair.create(joined, names));
            }
        });
    }

    private static String nameOf(UserIdentityObject identity) {
        if (!TextUtils.isEmpty(identity.alias)) {
            return identity.alias;
        }
        if (!TextUtils.isEmpty(identity.displayName)) {
            return identity.displayName;
        }
        if (!TextUtils.isEmpty(identity.nick)) {
            return identity.nick;
        }
        return String.valueOf(identity.uid);
    }
}
