package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.sdk.model.MailTagModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.MailEvent;
import unnamed.R;

/**
 * The tags of one mail account: the built-in ones are known here; the account's own tags come
 * from the server, which does not answer from here.
 */
public class TagApi {
    private final String accountName;

    public TagApi(String accountName) {
        this.accountName = accountName;
    }

    public void queryAllTags(SDKListener<List<MailTagModel>> listener) {
        List<MailTagModel> tags = new ArrayList<>();
        tags.add(tag(MailTagModel.TAG_FOLLOW, R.string.cmail_tag_follow));
        tags.add(tag(MailTagModel.TAG_IMPORTANT, R.string.cmail_tag_important));
        SdkCalls.success(listener, tags);
    }

    public void startSyncTags(boolean force) {
        MailEvent event = new MailEvent("basic_syncTags", accountName, 2);
        event.exception = SdkCalls.networkError();
        EventCenter.getInstance().postEventMessage(event);
    }

    private static MailTagModel tag(String id, int nameRes) {
        MailTagModel tag = new MailTagModel();
        tag.tagId = id;
        tag.name = AppContextHolder.getAppContext().getString(nameRes);
        return tag;
    }
}
