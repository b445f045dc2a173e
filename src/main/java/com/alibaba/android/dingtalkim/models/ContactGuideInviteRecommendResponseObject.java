/*
 * Turns the server's invite-recommendation model into a serializable list of inviter objects,
 * converting each entry through OrgCreatedGuideInviterObject.fromModel and keeping the server's
 * order.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.ContactGuideInviteRecommendResponseModel;
import com.alibaba.android.dingtalkim.models.idl.OrgCreatedGuideInviterModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The people suggested to invite into an organization, in the server's order.
 */
public class ContactGuideInviteRecommendResponseObject implements Serializable {
    /**
     * Starts as an empty list, so a model with no list still gives an empty, non-null list here.
     */
    public List<OrgCreatedGuideInviterObject> inviteRecommendList = new ArrayList<>();

    /** Null for a null model; entries the server left empty are skipped. */
    public static ContactGuideInviteRecommendResponseObject fromModel(ContactGuideInviteRecommendResponseModel model) {
        if (model == null) {
            return null;
        }
        ContactGuideInviteRecommendResponseObject object = new ContactGuideInviteRecommendResponseObject();
        if (model.inviteRecommendList != null) {
            for (OrgCreatedGuideInviterModel item : model.inviteRecommendList) {
                // fromModel returns null only for a null entry, so those are the entries skipped
                // below.
                OrgCreatedGuideInviterObject inviter = OrgCreatedGuideInviterObject.fromModel(item);
                if (inviter != null) {
                    object.inviteRecommendList.add(inviter);
                }
            }
        }
        return object;
    }

    @Override
    public String toString() {
        // Prints only the count, e.g. "inviters=3" for three people, not the people themselves.
        return "ContactGuideInviteRecommendResponseObject{inviters=" + inviteRecommendList.size() + "}";
    }
}
