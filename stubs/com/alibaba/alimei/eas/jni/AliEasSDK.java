/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface so the code compiles and runs
 * offline.
 */
package com.alibaba.alimei.eas.jni;

/**
 * Entry to the engine's services for an account. Without the native engine every call answers at
 * once through its callback's error path with {@link EasErrorCode#NETWORK_ERROR}, as a device
 * that cannot reach the Exchange server would.
 */
public final class AliEasSDK {
    private AliEasSDK() {
    }

    public static EasRpcMailService getMailService(String account, boolean create) {
        return new OfflineMailService();
    }

    public static EasRpcFolderService getFolderService(String account, boolean create) {
        return new EasRpcFolderService() {
            @Override
            public void syncFolder(String syncKey, EasRpcSyncFolderCallback callback) {
                callback.onException(offline());
            }
        };
    }

    static EasException offline() {
        return new EasException(EasErrorCode.NETWORK_ERROR, "Exchange engine not available");
    }

    private static final class OfflineMailService extends EasRpcMailService {
        @Override
        public void syncMails(String account, String folderId, boolean fullSync, String syncKey, String condition, EasRpcSyncMailCallback callback) {
            callback.onException(offline());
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
            callback.onException(offline());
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
            callback.onException(offline());
        }
    }
}
