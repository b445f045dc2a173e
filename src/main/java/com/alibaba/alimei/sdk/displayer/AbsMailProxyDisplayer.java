package com.alibaba.alimei.sdk.displayer;

import com.alibaba.alimei.eas.adapter.sdk.AliEasAdapterSDK;
import com.alibaba.alimei.framework.AlimeiContentObserver;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.displayer.Displayer;
import com.alibaba.alimei.framework.model.AbsBaseModel;
import com.alibaba.alimei.sdk.api.SdkCalls;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailGroupModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.alimei.sdk.model.MailTagModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MainHandler;

/**
 * The mail list of one account's current folder or tag, read from the mails kept on this device
 * and read again whenever they change. Refreshing syncs the folder with the server; loading older
 * mails is not offered by it.
 */
public class AbsMailProxyDisplayer extends Displayer<MailSnippetModel> {
    private volatile AbsBaseModel folder;
    private volatile List<MailSnippetModel> mails = Collections.emptyList();
    private final AlimeiContentObserver storeObserver = (cls, model) -> executeLoad();
    private boolean observing;

    public AbsMailProxyDisplayer(String accountName) {
        super(accountName);
    }

    /** Shows the folder's (or tag's) mails from now on, and asks the server for the folder's new ones. */
    public void switchToFolder(AbsBaseModel folder) {
        this.folder = folder;
        if (!observing) {
            observing = true;
            LocalMailStore.getInstance().registerObserver(MailGroupModel.class, storeObserver);
        }
        // Posted, so the answer reaches a page after the page has switched to the folder.
        MainHandler.getMainHandler().post(this::executeLoad);
        refreshMail();
    }

    @Override
    public void executeLoad() {
        AbsBaseModel current = folder;
        List<MailSnippetModel> list = new ArrayList<>();
        LocalMailStore store = LocalMailStore.getInstance();
        if (current instanceof FolderModel) {
            list.addAll(store.getFolderMails(getAccountName(), ((FolderModel) current).id));
        } else if (current instanceof MailTagModel) {
            FolderModel inbox = store.getFolderByType(getAccountName(), FolderModel.TYPE_INBOX);
            for (MailSnippetModel mail : store.getFolderMails(getAccountName(), inbox.id)) {
                MailTagModel tag = (MailTagModel) current;
                if (tag.isUnreadTag() ? !mail.isRead : mail.hasTag(tag.tagId)) {
                    list.add(mail);
                }
            }
        }
        mails = list;
        notifyLoadSuccess();
    }

    public List<MailSnippetModel> getAllDatas() {
        return new ArrayList<>(mails);
    }

    public List<MailSnippetModel> getUnreadList() {
        List<MailSnippetModel> result = new ArrayList<>();
        for (MailSnippetModel mail : mails) {
            if (!mail.isRead) {
                result.add(mail);
            }
        }
        return result;
    }

    public List<MailSnippetModel> getAttachmentList() {
        List<MailSnippetModel> result = new ArrayList<>();
        for (MailSnippetModel mail : mails) {
            if (mail.hasAttachment) {
                result.add(mail);
            }
        }
        return result;
    }

    public List<MailSnippetModel> getTagList(String tagId) {
        List<MailSnippetModel> result = new ArrayList<>();
        for (MailSnippetModel mail : mails) {
            if (mail.hasTag(tagId)) {
                result.add(mail);
            }
        }
        return result;
    }

    /**
     * Asks the server for the current folder's new mail through the Exchange adapter
     * ("basic_SyncNewMail" tells the end); a folder kept on this device only has none.
     */
    public void refreshMail() {
        AbsBaseModel current = folder;
        if (current instanceof FolderModel && ((FolderModel) current).isSyncableFolder()) {
            FolderModel syncable = (FolderModel) current;
            AliEasAdapterSDK.getMailApi(getAccountName()).startSyncMails(syncable.id, syncable.type, false);
        }
    }

    public void loadMoreHistoryMail(SDKListener<SDKListener.Result> listener) {
        SdkCalls.offline(listener);
    }

    /** Marks every mail of the account read (or unread) on this device. */
    public void changeAllReadStatus(boolean read, SDKListener<SDKListener.Result> listener) {
        LocalMailStore.getInstance().setAllRead(getAccountName(), read);
        SdkCalls.success(listener, new SDKListener.Result());
    }

    @Override
    public void onRelease() {
        if (observing) {
            observing = false;
            LocalMailStore.getInstance().unregisterObserver(MailGroupModel.class, storeObserver);
        }
        mails = Collections.emptyList();
    }
}
