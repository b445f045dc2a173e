package com.alibaba.alimei.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.alimei.framework.AlimeiContentObserver;
import com.alibaba.alimei.framework.datasource.DataGroupModel;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailGroupModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder;
import unnamed.R;

/**
 * The mails kept on this device, per account, in the app's preferences: what the user writes
 * (drafts, mails waiting to be sent) and what was synced. Every account has the same five
 * folders. Content observers of MailGroupModel hear of each change.
 */
public final class LocalMailStore {
    private static final String PREFS = "mail_local_store";
    private static final LocalMailStore INSTANCE = new LocalMailStore();

    private final Gson gson = new Gson();
    private final Map<Class<?>, List<AlimeiContentObserver>> observers = new ConcurrentHashMap<>();

    /** One stored mail: what the list shows and the full text. */
    public static class StoredMail {
        public MailSnippetModel snippet;
        public String body;
        public List<AddressModel> cc = new ArrayList<>();
    }

    public static LocalMailStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The account's folders: inbox, drafts, outbox, sent and trash. */
    public List<FolderModel> getFolders(String accountName) {
        Context context = AppContextHolder.getAppContext();
        List<FolderModel> folders = new ArrayList<>();
        folders.add(new FolderModel(1, "inbox", context.getString(R.string.cmail_folder_inbox), FolderModel.TYPE_INBOX));
        folders.add(new FolderModel(2, "drafts", context.getString(R.string.cmail_folder_drafts), FolderModel.TYPE_DRAFT));
        folders.add(new FolderModel(3, "outbox", context.getString(R.string.cmail_folder_outbox), FolderModel.TYPE_OUTBOX));
        folders.add(new FolderModel(4, "sent", context.getString(R.string.cmail_folder_sent), FolderModel.TYPE_SENT));
        folders.add(new FolderModel(5, "trash", context.getString(R.string.cmail_folder_trash), FolderModel.TYPE_TRASH));
        return folders;
    }

    public FolderModel getFolderByType(String accountName, int type) {
        for (FolderModel folder : getFolders(accountName)) {
            if (folder.type == type) {
                return folder;
            }
        }
        return null;
    }

    public FolderModel getFolderById(String accountName, long id) {
        for (FolderModel folder : getFolders(accountName)) {
            if (folder.id == id) {
                return folder;
            }
        }
        return null;
    }

    public synchronized List<StoredMail> getMails(String accountName) {
        String json = prefs().getString(key(accountName), null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<StoredMail> mails = gson.fromJson(json, new TypeToken<List<StoredMail>>() { }.getType());
        return mails == null ? new ArrayList<>() : mails;
    }

    /** The mails of one folder, newest first. */
    public List<MailSnippetModel> getFolderMails(String accountName, long folderId) {
        List<MailSnippetModel> result = new ArrayList<>();
        for (StoredMail mail : getMails(accountName)) {
            if (mail.snippet != null && mail.snippet.folderId == folderId) {
                result.add(mail.snippet);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.timeStamp, a.timeStamp));
        return result;
    }

    public StoredMail getMail(String accountName, long mailId) {
        for (StoredMail mail : getMails(accountName)) {
            if (mail.snippet != null && mail.snippet.id == mailId) {
                return mail;
            }
        }
        return null;
    }

    /** Stores the mail (a new id when it has none, replacing the one with its id otherwise). */
    public synchronized StoredMail saveMail(String accountName, StoredMail mail) {
        List<StoredMail> mails = getMails(accountName);
        boolean added = mail.snippet.id <= 0;
        if (added) {
            long next = prefs().getLong(key(accountName) + "_next_id", 1);
            mail.snippet.id = next;
            prefs().edit().putLong(key(accountName) + "_next_id", next + 1).apply();
        } else {
            for (int i = mails.size() - 1; i >= 0; i--) {
                if (mails.get(i).snippet.id == mail.snippet.id) {
                    mails.remove(i);
                }
            }
        }
        mail.snippet.accountName = accountName;
        mails.add(mail);
        write(accountName, mails);
        notifyChange(new MailGroupModel(added ? MailGroupModel.REASON_ADD : MailGroupModel.REASON_UPDATE,
                Collections.singletonList(mail.snippet)));
        return mail;
    }

    public synchronized void deleteMail(String accountName, long mailId) {
        List<StoredMail> mails = getMails(accountName);
        List<MailSnippetModel> removed = new ArrayList<>();
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).snippet.id == mailId) {
                removed.add(mails.remove(i).snippet);
            }
        }
        if (!removed.isEmpty()) {
            write(accountName, mails);
            notifyChange(new MailGroupModel(MailGroupModel.REASON_DELETE, removed));
        }
    }

    /** Marks every mail of the account read or unread. */
    public synchronized void setAllRead(String accountName, boolean read) {
        List<StoredMail> mails = getMails(accountName);
        List<MailSnippetModel> changed = new ArrayList<>();
        for (StoredMail mail : mails) {
            if (mail.snippet.isRead != read) {
                mail.snippet.isRead = read;
                changed.add(mail.snippet);
            }
        }
        write(accountName, mails);
        if (!changed.isEmpty()) {
            notifyChange(new MailGroupModel(MailGroupModel.REASON_UPDATE, changed));
        }
    }

    /** Unread mails of the account's inbox. */
    public int getUnreadInboxCount(String accountName) {
        int count = 0;
        FolderModel inbox = getFolderByType(accountName, FolderModel.TYPE_INBOX);
        for (MailSnippetModel mail : getFolderMails(accountName, inbox.id)) {
            if (!mail.isRead) {
                count++;
            }
        }
        return count;
    }

    public void registerObserver(Class<?> cls, AlimeiContentObserver observer) {
        if (observer == null) {
            return;
        }
        List<AlimeiContentObserver> list = observers.get(cls);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(cls, list);
        }
        list.add(observer);
    }

    public void unregisterObserver(Class<?> cls, AlimeiContentObserver observer) {
        List<AlimeiContentObserver> list = observers.get(cls);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void notifyChange(DataGroupModel model) {
        List<AlimeiContentObserver> list = observers.get(model.getClass());
        if (list != null) {
            for (AlimeiContentObserver observer : list) {
                observer.onChange(model.getClass(), model);
            }
        }
    }

    private void write(String accountName, List<StoredMail> mails) {
        prefs().edit().putString(key(accountName), gson.toJson(mails)).apply();
    }

    private static String key(String accountName) {
        return "mails_" + (accountName == null ? "" : accountName.toLowerCase());
    }
}
