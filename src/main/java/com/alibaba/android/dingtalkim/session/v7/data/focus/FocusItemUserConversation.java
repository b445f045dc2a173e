package com.alibaba.android.dingtalkim.session.v7.data.focus;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;
import com.alibaba.wukong.im.conversation.SubDomain;

import unnamed.AppContextHolder;

/** A focus person: the initial of the name over the name; a tap opens the one-to-one chat. */
public class FocusItemUserConversation extends FocusItemBaseConversation {

    private final UserProfileObject user;
    private final SubDomain subDomain;

    public FocusItemUserConversation(UserProfileObject user, SubDomain subDomain) {
        this.user = user;
        this.subDomain = subDomain;
    }

    public UserProfileObject getUser() {
        return user;
    }

    @Override
    public CharSequence getImageText(Activity activity) {
        String name = getLabel(activity).toString();
        return name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
    }

    @Override
    public CharSequence getLabel(Activity activity) {
        if (!TextUtils.isEmpty(user.alias)) {
            return user.alias;
        }
        return TextUtils.isEmpty(user.nick) ? String.valueOf(user.uid) : user.nick;
    }

    @Override
    public void onItemClick(Activity activity, FocusItemImageHolder holder) {
        long self = AppContextHolder.getInstance().getUserContext().getCurrentUid();
        IMInterface.getInstance().openChatByCid(activity, ConversationUtils.getSingleConversationId(self, user.uid));
    }
}
