package com.alibaba.alimei.sdk.api;

import android.content.Context;

import com.alibaba.alimei.eas.adapter.sdk.task.SyncEasFolderTask;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.task.TaskEngine;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.FolderModel;

import java.util.List;

import unnamed.AppContextHolder;

/**
 * The folders of one mail account: looked up in the store on this device, synced with the server
 * by the Exchange adapter.
 */
public class FolderApi {
    private final String accountName;

    public FolderApi(String accountName) {
        this.accountName = accountName;
    }

    public void queryAllFolders(SDKListener<List<FolderModel>> listener) {
        SdkCalls.success(listener, LocalMailStore.getInstance().getFolders(accountName));
    }

    public void queryFolderById(long folderId, SDKListener<FolderModel> listener) {
        SdkCalls.success(listener, LocalMailStore.getInstance().getFolderById(accountName, folderId));
    }

    public void queryInboxFolder(SDKListener<FolderModel> listener) {
        queryFolderByType(FolderModel.TYPE_INBOX, listener);
    }

    public void queryFolderByType(int type, SDKListener<FolderModel> listener) {
        SdkCalls.success(listener, LocalMailStore.getInstance().getFolderByType(accountName, type));
    }

    /** Syncs the folder list through the Exchange adapter (a "basic_SyncFolder" event tells the end). */
    public void startSyncFolder(boolean force) {
        TaskEngine.getInstance().submit("SyncEasFolderTask:" + accountName, new SyncEasFolderTask(accountName, force));
    }

    public void syncCareFolderOrders(SDKListener<SDKListener.Result> listener) {
        SdkCalls.offline(listener);
    }

    /** Clears (or sets) the folder's new-mail mark. */
    public void changeFolderHashNewMail(String serverId, boolean hasNewMail, SDKListener<SDKListener.Result> listener) {
        prefs().edit().putBoolean(accountName + "/" + serverId + "/new", hasNewMail).apply();
        SdkCalls.success(listener, new SDKListener.Result());
    }

    /** Notes when the user last looked at the folder. */
    public void updateLastVisitTime(String serverId, SDKListener<SDKListener.Result> listener) {
        prefs().edit().putLong(accountName + "/" + serverId + "/visit", System.currentTimeMillis()).apply();
        SdkCalls.success(listener, new SDKListener.Result());
    }

    public long getLastVisitTime(String serverId) {
        return prefs().getLong(accountName + "/" + serverId + "/visit", 0);
    }

    private android.content.SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("mail_folder_state", Context.MODE_PRIVATE);
    }
}
