/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here: its folder sync, mail sync and sending are answered by
 * the mail server stand-in (com.alibaba.alimei.mailserver.MailServer); without a server, as for a
 * device that can't reach one, every call answers through its error path.
 */
package com.alibaba.alimei.eas.jni;

import com.alibaba.alimei.mailserver.MailServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry to the engine's services for an account. Calls answer at once through their callbacks:
 * {@link EasErrorCode#NETWORK_ERROR} when no mail server is set, {@link EasErrorCode#AUTH_FAILED}
 * for an account the server doesn't keep. The server's folders are the inbox, sent and trash; a
 * folder's mails are synced from the number of the last one seen (the sync key).
 */
public final class AliEasSDK {
    /** The folder list's sync key: the server's folders never change. */
    private static final String FOLDER_SYNC_KEY = "1";

    private AliEasSDK() {
    }

    public static EasRpcMailService getMailService(String account, boolean create) {
        return new ServerMailService(account);
    }

    public static EasRpcFolderService getFolderService(final String account, boolean create) {
        return new EasRpcFolderService() {
            @Override
            public void syncFolder(String syncKey, EasRpcSyncFolderCallback callback) {
                EasException error = check(account);
                if (error != null) {
                    callback.onException(error);
                    return;
                }
                EasSyncFolderResult result = new EasSyncFolderResult();
                result.syncKey = FOLDER_SYNC_KEY;
                if (!FOLDER_SYNC_KEY.equals(syncKey)) {
                    result.folders.add(folder(MailServer.INBOX, "Inbox", 0));
                    result.folders.add(folder(MailServer.SENT, "Sent", 5));
                    result.folders.add(folder(MailServer.TRASH, "Trash", 6));
                }
                callback.onSuccess(result);
            }
        };
    }

    static EasException offline() {
        return new EasException(EasErrorCode.NETWORK_ERROR, "Mail server not reachable");
    }

    /** Why calls of the account fail, or null when the server keeps it. */
    private static EasException check(String account) {
        MailServer server = MailServer.get();
        if (server == null) {
            return offline();
        }
        return server.hasAccount(account) ? null
                : new EasException(EasErrorCode.AUTH_FAILED, "No mailbox " + account + " on the server");
    }

    private static EasFolder folder(String serverId, String name, int type) {
        EasFolder folder = new EasFolder();
        folder.serverId = serverId;
        folder.displayName = name;
        folder.type = type;
        return folder;
    }

    private static EasMail toEasMail(MailServer.Mail mail) {
        EasMail eas = new EasMail();
        eas.serverId = String.valueOf(mail.id);
        eas.from = address(mail.from);
        eas.to = addresses(mail.to);
        eas.cc = addresses(mail.cc);
        eas.subject = mail.subject;
        eas.htmlBody = mail.body;
        eas.timeStampe = mail.time;
        return eas;
    }

    private static EasAddress address(String text) {
        if (text == null) {
            return null;
        }
        String address = MailServer.addressOf(text);
        int start = text.indexOf('<');
        String name = start > 0 ? text.substring(0, start).trim() : null;
        return new EasAddress(name, address);
    }

    private static ArrayList<EasAddress> addresses(List<String> texts) {
        ArrayList<EasAddress> result = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                result.add(address(text));
            }
        }
        return result;
    }

    private static List<String> texts(List<EasAddress> addresses) {
        List<String> result = new ArrayList<>();
        if (addresses != null) {
            for (EasAddress address : addresses) {
                if (address != null && address.address != null) {
                    result.add(address.name == null || address.name.isEmpty() ? address.address
                            : address.name + " <" + address.address + ">");
                }
            }
        }
        return result;
    }

    /** The server answers sync and sending; the engine's other calls stay unanswered (offline). */
    private static final class ServerMailService extends EasRpcMailService {
        private final String mAccount;

        ServerMailService(String account) {
            mAccount = account;
        }

        @Override
        public void syncMails(String account, String folderId, boolean fullSync, String syncKey, String condition, EasRpcSyncMailCallback callback) {
            EasException error = check(account);
            if (error != null) {
                callback.onException(error);
                return;
            }
            EasSyncMailResult result = new EasSyncMailResult();
            result.syncKey = fullSync || syncKey == null ? "0" : syncKey;
            for (MailServer.Mail mail : MailServer.get().getMails(account, folderId, result.syncKey)) {
                result.mails.add(toEasMail(mail));
                result.syncKey = String.valueOf(Math.max(mail.id, Long.parseLong(result.syncKey)));
            }
            callback.onSuccess(result);
        }

        @Override
        public void loadMore(String account, String folderId, String filterTime, boolean fullSync, String condition, String syncKey, EasRpcSyncMailCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void searchMail(String account, int start, int count, EasRpcSyncMailCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void deleteMail(String account, String itemId, String folderId, boolean rm, EasRpcDeleteMailCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void moveMail(String account, String itemId, String toFolderId, EasRpcMoveMailCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void changeMailReadStatus(String account, String itemId, String folderId, boolean read, EasRpcMailReadStatusCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void changeMailFlag(String account, String itemId, String folderId, boolean f, EasRpcMailFlagCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void queryMailDetail(String account, String itemId, String folderId, EasRpcMailDetailCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void downloadAttachment(String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void sendMail(EasMail mail, String account, EasRpcSyncStringCallback callback) {
            send(mail, account, callback);
        }

        /** Hands the mail to the server, which delivers it; the callback hears the sent copy's id. */
        private void send(EasMail mail, String account, EasRpcSyncStringCallback callback) {
            EasException error = check(account);
            if (error != null) {
                callback.onException(error);
                return;
            }
            MailServer.Mail sent = new MailServer.Mail();
            List<String> from = texts(mail.from == null ? null : Collections.singletonList(mail.from));
            sent.from = from.isEmpty() ? account : from.get(0);
            sent.to = texts(mail.to);
            sent.cc = texts(mail.cc);
            sent.subject = mail.subject;
            sent.body = mail.htmlBody;
            sent.time = mail.timeStampe > 0 ? mail.timeStampe : System.currentTimeMillis();
            callback.onSuccess(String.valueOf(MailServer.get().send(account, sent, texts(mail.bcc))));
        }

        @Override
        public void sendMeetingResponse(String account, String itemId, String folderId, EasMailCalendar calendar, EasMeetingResponse response, EasRpcSyncStringCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void saveDraft(EasMail mail, EasRpcSyncBoolCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void syncMailsWithoutFilter(String account, String folderId, boolean fullSync, String syncKey, EasRpcSyncMailCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void queryMailDetailV2(String account, String itemId, String folderId, long downloadFlag, EasRpcMailDetailCallbackV2 callback) {
            callback.onException(offline());
        }

        @Override
        public void downloadAttachmentV2(String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback callback) {
            callback.onException(offline());
        }

        @Override
        public void sendMailV2(EasMail mail, EasSendMailOptions options, EasRpcSyncStringCallback callback) {
            send(mail, mAccount, callback);
        }
    }
}
