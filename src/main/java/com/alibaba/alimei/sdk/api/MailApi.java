package com.alibaba.alimei.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.restfulapi.response.data.gateway.DecisionResult;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.google.gson.Gson;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.InvisibleWaterMarkModel;
import unnamed.MailEvent;
import unnamed.PermissionPreferences;

/**
 * The mails of one account: writing drafts and sending are done here first (the mail is kept on
 * this device); what needs the mail server fails with a network error.
 */
public class MailApi {
    private final String accountName;

    public MailApi(String accountName) {
        this.accountName = accountName;
    }

    /** Saves the draft in the drafts folder (the same draft again when draftId is set). */
    public void saveDraft(long draftId, List<AddressModel> to, String subject, String body,
            SDKListener<MailSnippetModel> listener) {
        LocalMailStore.StoredMail mail = build(draftId, to, subject, body, FolderModel.TYPE_DRAFT);
        SdkCalls.success(listener, LocalMailStore.getInstance().saveMail(accountName, mail).snippet);
    }

    /**
     * Puts the mail in the outbox and sends it. The listener hears the kept mail; the sending
     * itself is reported as "basic_SendMail" events: started (0), then failed (2) since the mail
     * server does not answer, leaving the mail in the outbox.
     */
    public void sendMail(long draftId, List<AddressModel> to, String subject, String body,
            SDKListener<MailSnippetModel> listener) {
        LocalMailStore.StoredMail mail = build(draftId, to, subject, body, FolderModel.TYPE_OUTBOX);
        mail.snippet.statusCode = 1;
        MailSnippetModel kept = LocalMailStore.getInstance().saveMail(accountName, mail).snippet;
        MailEvent start = new MailEvent("basic_SendMail", accountName, 0);
        start.messageId = kept.id;
        start.snippet = kept;
        EventCenter.getInstance().postEventMessage(start);
        kept.statusCode = 2;
        LocalMailStore.getInstance().saveMail(accountName, mail);
        MailEvent failed = new MailEvent("basic_SendMail", accountName, 2);
        failed.messageId = kept.id;
        failed.snippet = kept;
        failed.exception = SdkCalls.networkError();
        EventCenter.getInstance().postEventMessage(failed);
        SdkCalls.success(listener, kept);
    }

    public void getInvisibleWaterMark(SDKListener<InvisibleWaterMarkModel> listener) {
        SdkCalls.offline(listener);
    }

    /**
     * The account's mail policy: from the cache when asked (an empty policy when none is cached),
     * else from the server, which does not answer from here.
     */
    public void checkAccess(boolean fromCache, SDKListener<DecisionResult> listener) {
        if (!fromCache) {
            SdkCalls.offline(listener);
            return;
        }
        String json = AppContextHolder.getAppContext().getSharedPreferences(PermissionPreferences.PREFS,
                Context.MODE_PRIVATE).getString(PermissionPreferences.getCacheKey(accountName), null);
        DecisionResult result = TextUtils.isEmpty(json) ? new DecisionResult()
                : new Gson().fromJson(json, DecisionResult.class);
        SdkCalls.success(listener, result);
    }

    private LocalMailStore.StoredMail build(long draftId, List<AddressModel> to, String subject, String body,
            int folderType) {
        LocalMailStore.StoredMail mail = new LocalMailStore.StoredMail();
        MailSnippetModel snippet = new MailSnippetModel();
        snippet.id = draftId;
        snippet.folderId = LocalMailStore.getInstance().getFolderByType(accountName, folderType).id;
        snippet.from = new AddressModel(null, accountName);
        if (to != null) {
            snippet.to.addAll(to);
        }
        snippet.subject = subject;
        snippet.snippet = body == null ? "" : body.length() > 100 ? body.substring(0, 100) : body;
        snippet.timeStamp = System.currentTimeMillis();
        snippet.isRead = true;
        mail.snippet = snippet;
        mail.body = body;
        return mail;
    }
}
