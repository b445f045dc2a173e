/*
 * Adapts a group chat found by search to the search result model. The conversation id is both the
 * result's identity and its cid, and the title gives the name and avatar text. The member count
 * fills the localized description, and a tap opens the chat window.
 */
package com.alibaba.android.search.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.idl.objects.SearchGroupObject;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.Collections;
import java.util.List;

import unnamed.R;

/**
 * A group chat found by search: the row shows its title and size; a tap opens the chat.
 */
public class NormalizedGroupModel extends BaseModel {
    private final SearchGroupObject group;

    public NormalizedGroupModel(SearchGroupObject group) {
        this.group = group;
    }

    public SearchGroupObject getTmplObject() {
        return group;
    }

    public String getCid() {
        return group.cid;
    }

    @Override
    public Object getId() {
        return group.cid;
    }

    @Override
    public String getModelType() {
        return SearchLogConsts.SearchTypeCode.GROUP.getValue();
    }

    @Override
    public String getName() {
        return group.title;
    }

    @Override
    public String getDesc(Context context) {
        return context.getString(R.string.dt_search_group_member_count, group.memberCount);
    }

    @Override
    public List<SearchUserIconObject> getAvatar() {
        // The avatar carries no user id (0), only the group's title and icon.
        return Collections.singletonList(new SearchUserIconObject(0, group.title, group.icon));
    }

    @Override
    public void onClick(Context context, View view) {
        // A context that is not an Activity makes the tap do nothing.
        if (context instanceof Activity) {
            IMInterface.getInstance().openChatWindow((Activity) context, group.cid, null);
        }
    }
}
