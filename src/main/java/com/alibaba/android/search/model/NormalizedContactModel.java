package com.alibaba.android.search.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.idl.objects.ContactNormalizedObject;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.Collections;
import java.util.List;

/**
 * A person found by search. The row shows the alias (or nick) with the nick beside it, the title,
 * the mobile number or e-mail address, and call and profile buttons; a tap opens the profile.
 */
public class NormalizedContactModel extends BaseModel implements IShortDescModel {
    private final ContactNormalizedObject contact;

    public NormalizedContactModel(ContactNormalizedObject contact) {
        this.contact = contact;
    }

    public ContactNormalizedObject getContactNormalizedObject() {
        return contact;
    }

    public long getUid() {
        return contact.uid;
    }

    public String getTitle() {
        return contact.title;
    }

    @Override
    public Object getId() {
        return contact.uid;
    }

    @Override
    public String getModelType() {
        return SearchLogConsts.SearchTypeCode.CONTACT.getValue();
    }

    /** The alias when the user gave the person one, else the nick. */
    @Override
    public String getName() {
        return !TextUtils.isEmpty(contact.alias) ? contact.alias : contact.nick;
    }

    @Override
    public String getDesc(Context context) {
        return !TextUtils.isEmpty(contact.mobile) ? contact.mobile : contact.email;
    }

    /** Only the mobile number; none when the person has none. */
    @Override
    public String getShortDesc(Context context) {
        return contact.mobile;
    }

    @Override
    public List<SearchUserIconObject> getAvatar() {
        return Collections.singletonList(new SearchUserIconObject(contact.uid, getName(), contact.mediaId));
    }

    @Override
    public UserIdentityObject getUserIdentityObject() {
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = contact.uid;
        identity.nick = contact.nick;
        identity.alias = contact.alias;
        identity.displayName = getName();
        identity.mediaId = contact.mediaId;
        identity.mobile = contact.mobile;
        identity.email = contact.email;
        return identity;
    }

    @Override
    public boolean isRobot() {
        return contact.robot;
    }

    @Override
    public void onClick(Context context, View view) {
        if (context instanceof Activity) {
            ContactInterface.getInstance().showUserProfile((Activity) context, contact.uid);
        }
    }
}
