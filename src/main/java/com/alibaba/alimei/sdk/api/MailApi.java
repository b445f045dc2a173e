package com.alibaba.alimei.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.eas.adapter.sdk.task.EasSendMailTaskV3;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.task.TaskEngine;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.alimei.restfulapi.response.data.gateway.DecisionResult;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.google.gson.Gson;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.InvisibleWaterMarkModel;
import unnamed.PermissionPreferences;

/**
 * The mails of one account: drafts are kept on this device; a mail to send waits in the outbox
 * until the Exchange adapter's send task hands it to the server.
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
     * Puts the mail in the outbox and sends it. The listener hears the kept mail; the sending is
     * the Exchange adapter's send task, reported as "basic_SendMail" events: started (0), then done
     * (1, the mail moved to the sent folder) or failed (2, the mail stays in the outbox).
     */
    public void sendMail(long draftId, List<AddressModel> to, String subject, String body,
            SDKListener<MailSnippetModel> listener) {
        LocalMailStore.StoredMail mail = build(draftId, to, subject, body, FolderModel.TYPE_OUTBOX);
        MailSnippetModel kept = LocalMailStore.getInstance().saveMail(accountName, mail).snippet;
        TaskEngine.getInstance().submit(new EasSendMailTaskV3(accountName,
                MailLoginStateUtils.getAccountId(accountName), kept.id, null));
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
