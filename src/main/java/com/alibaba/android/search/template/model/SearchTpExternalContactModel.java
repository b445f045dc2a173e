/*
 * Wraps an external contact's identity as a search result. The uid is the id and the avatar key,
 * and the name comes from the identity. The description, owner name and labels are kept as given
 * for the row to show. The model type is always the external-contact code, and a tap opens the
 * user's profile only when the context is an activity.
 */
package com.alibaba.android.search.template.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.Collections;
import java.util.List;

/**
 * An external contact (a customer or partner kept by a colleague) found by search: the row shows
 * the person, the colleague in charge and the contact's labels; a tap opens the profile.
 */
public class SearchTpExternalContactModel extends BaseModel {
    private final UserIdentityObject identity;
    private final String desc;
    private final String ownerName;
    private final List<LabelObject> labelList;

    public SearchTpExternalContactModel(UserIdentityObject identity, String desc, String ownerName,
                                        List<LabelObject> labelList) {
        this.identity = identity;
        this.desc = desc;
        this.ownerName = ownerName;
        this.labelList = labelList;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public List<LabelObject> getLabelList() {
        return labelList;
    }

    @Override
    public Object getId() {
        return identity.uid;
    }

    @Override
    public String getModelType() {
        return SearchLogConsts.SearchTypeCode.EXTERNAL_CONTACT.getValue();
    }

    @Override
    public String getName() {
        // Prefers the display name and uses the nick only when it is null, so an empty display
        // name still wins over the nick.
        return identity.displayName != null ? identity.displayName : identity.nick;
    }

    @Override
    public String getDesc(Context context) {
        return desc;
    }

    @Override
    public List<SearchUserIconObject> getAvatar() {
        // A single avatar built from the uid, the name chosen by getName and the identity's media
        // id.
        return Collections.singletonList(new SearchUserIconObject(identity.uid, getName(), identity.mediaId));
    }

    @Override
    public UserIdentityObject getUserIdentityObject() {
        return identity;
    }

    @Override
    public void onClick(Context context, View view) {
        // The profile needs an activity; with any other context the tap does nothing.
        if (context instanceof Activity) {
            ContactInterface.getInstance().showUserProfile((Activity) context, identity.uid);
        }
    }
}
