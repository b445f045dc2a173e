/*
 * Declares the mail operations of an EAS RPC service and provides CppProxy, which backs them with
 * native code through a handle held in nativeRef. Every operation returns void and takes a
 * callback object, which is passed to native code unchanged. CppProxy's public methods all follow
 * one shape. If the instrumentation hook in $surgeonFlag claims the method, the call is dispatched
 * to the hook with the receiver and all arguments, and nothing else runs. Otherwise the matching
 * private native method is called with nativeRef put in front of the arguments. The native object
 * is released once through djinniPrivateDestroy, either when called directly or from finalize.
 */
package com.alibaba.alimei.eas.jni;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All methods are abstract and return void, so any outcome can only reach the caller through the
 * callback argument of each call.
 */
public abstract class EasRpcMailService {
    /**
     * 同步邮件
     * 
     * @param account
     *            用户邮箱
     * @param folderId
     *            邮件文件夹ID
     * @param fullSync
     *            是否全量同步
     * @param syncKey
     *            全量同步时使用，使用的syncKey
     * @param condition
     *            搜索条件
     * @param callback
     *            结果回调
     */
    public abstract void syncMails(String account, String folderId, boolean fullSync, String syncKey, String condition, EasRpcSyncMailCallback callback);

    /**
     * 加载更多
     * 
     * @param account
     *            用户邮箱
     * @param folderId
     *            document id
     * @param filterTime
     *            过滤时间
     * @param condition
     *            同步条件
     * @param syncKey
     *            上一次同步的status
     * @param callback
     *            回调
     */
    public abstract void loadMore(String account, String folderId, String filterTime, boolean fullSync, String condition, String syncKey, EasRpcSyncMailCallback callback);

    /**
     * 搜索邮件
     * 
     * @param account
     *            用户邮箱
     * @param start
     *            起始页
     * @param count
     *            个数
     * @param callback
     *            结果回调
     */
    public abstract void searchMail(String account, int start, int count, EasRpcSyncMailCallback callback);

    /**
     * 删除邮件
     * 
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param folderId
     *            删除邮件时使用，邮件文件夹ID
     * @param rm
     *            是否永久删除
     * @param callback
     *            结果回调
     */
    public abstract void deleteMail(String account, String itemId, String folderId, boolean rm, EasRpcDeleteMailCallback callback);

    /**
     * 移动邮件
     * 
     * @param account
     *            用户邮箱
     * @param itemId
     *            移动邮件时使用，被移动的邮件itemId
     * @param toFolderId
     *            移动邮件是用，移动后的目标文件夹id
     * @param callback
     *            结果回调
     */
    public abstract void moveMail(String account, String itemId, String toFolderId, EasRpcMoveMailCallback callback);

    /**
     * 修改邮件是否读
     * 
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param folderId
     *            文件夹id
     * @param read
     *            是否读。true：读，false：未读
     * @param callback
     *            结果回调
     */
    public abstract void changeMailReadStatus(String account, String itemId, String folderId, boolean read, EasRpcMailReadStatusCallback callback);

    /**
     * 修改邮件标签
     * 
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param folderId
     *            文件夹id
     * @param f
     *            是否添加标签
     * @param callback
     *            结果回调
     */
    public abstract void changeMailFlag(String account, String itemId, String folderId, boolean f, EasRpcMailFlagCallback callback);

    /**
     * 查看邮件详情
     * 
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param folderId
     *            邮件文件夹id
     * @param callback
     *            结果回调
     */
    public abstract void queryMailDetail(String account, String itemId, String folderId, EasRpcMailDetailCallback callback);

    /**
     * 下载附件
     * 
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param attachmentId
     *            附件id
     * @param callback
     *            结果回调
     */
    public abstract void downloadAttachment(String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback callback);

    /**
     * 发送邮件
     * 
     * @param mail
     *            邮件对象
     * @param account
     *            用户邮箱
     * @param callback
     *            结果回调
     */
    public abstract void sendMail(EasMail mail, String account, EasRpcSyncStringCallback callback);

    /**
     * 发送会议邀请
     * 
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param folderId
     *            文件夹ID
     * @param calendar
     *            日程
     * @param response
     *            回复
     * @param callback
     *            回调
     */
    public abstract void sendMeetingResponse(String account, String itemId, String folderId, EasMailCalendar calendar, EasMeetingResponse response, EasRpcSyncStringCallback callback);

    /**
     * 保存草稿
     * 
     * @param mail
     *            草稿
     * @param callback
     *            回调
     */
    public abstract void saveDraft(EasMail mail, EasRpcSyncBoolCallback callback);

    /**
     * 无查询条件同步邮件
     *
     * @param account
     *            用户邮箱
     * @param folderId
     *            邮件文件夹ID
     * @param fullSync
     *            是否全量同步
     * @param callback
     *            结果回调
     */
    public abstract void syncMailsWithoutFilter(String account, String folderId, boolean fullSync, String syncKey, EasRpcSyncMailCallback callback);

    /**
     * 查看邮件详情V2
     *
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param folderId
     *            邮件文件夹id
     * @param downloadFlag
     *            下载标记
     * @param callback
     *            结果回调
     */
    public abstract void queryMailDetailV2(String account, String itemId, String folderId, long downloadFlag, EasRpcMailDetailCallbackV2 callback);

    /**
     * 下载附件V2
     *
     * @param account
     *            用户邮箱
     * @param itemId
     *            邮件itemId
     * @param attachmentId
     *            附件id
     * @param callback
     *            结果回调
     */
    public abstract void downloadAttachmentV2(String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback callback);

    /**
     * 发送邮件V2
     *
     * @param mail
     *            邮件对象
     * @param options
     *            发送邮件参数
     * @param callback
     *            结果回调
     */
    public abstract void sendMailV2(EasMail mail, EasSendMailOptions options, EasRpcSyncStringCallback callback);

    /**
     * Java-side proxy for one native object. nativeRef identifies it, destroyed records whether it
     * has been released, and each mail method forwards to a private native counterpart that takes
     * nativeRef as its first argument.
     */
    public static final class CppProxy extends EasRpcMailService {
        /**
         * Non-zero handle to the native object, fixed for the proxy's whole lifetime.
         */
        private final long nativeRef;
        /**
         * Goes from false to true at most once, so nativeDestroy cannot run twice for the same
         * handle.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private static transient ISurgeon $surgeonFlag;

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before it is stored, so no proxy ever holds one. The
            // constructor is private, so code outside EasRpcMailService cannot reach it with new.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Can be called any number of times; only the first call reaches nativeDestroy.
         */
        public void djinniPrivateDestroy() {
            if (InstrumentAPI.support($surgeonFlag, "314611148")) {
                $surgeonFlag.surgeon$dispatch("314611148", new Object[]{this});
                return;
            }
            // getAndSet returns the previous value, so success is false only for the first caller,
            // which then destroys the native object. Every later or concurrent call, including the
            // one from finalize, sees true and does nothing.
            boolean success = destroyed.getAndSet(true);
            if (!success) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            if (InstrumentAPI.support($surgeonFlag, "-1660077621")) {
                $surgeonFlag.surgeon$dispatch("-1660077621", new Object[]{this});
                return;
            }
            djinniPrivateDestroy();
            super.finalize();
        }

        /**
         * Forwards account, folder id, full-sync flag, syncKey, condition and callback in the
         * order of the base declaration. On the hook path the primitive fullSync is boxed to a
         * Boolean inside the Object[].
         */
        public void syncMails(String account, String folderId, boolean fullSync, String syncKey, String condition, EasRpcSyncMailCallback callback) {
            if (InstrumentAPI.support($surgeonFlag, "579045419")) {
                $surgeonFlag.surgeon$dispatch("579045419", new Object[]{this, account, folderId, fullSync, syncKey, condition, callback});
                return;
            }
            syncMailsNative(this.nativeRef, account, folderId, fullSync, syncKey, condition, callback);
        }

        /**
         * Each native entry point takes nativeRef first, then the public method's arguments in the
         * same order.
         */
        private native void syncMailsNative(long nativeRef, String account, String folderId, boolean fullSync, String syncKey, String condition, EasRpcSyncMailCallback callback);

        /**
         * Parameter names here differ from the base declaration, but the positions match:
         * getDocumentId is the folder id, getFilterTips the filter time and getFullLoad the
         * full-sync flag, followed by condition and syncKey, all forwarded in that order.
         */
        public void loadMore(String account, String getDocumentId, String getFilterTips, boolean getFullLoad, String getCondition, String syncKey, EasRpcSyncMailCallback easRpcSyncMailCallback) {
            if (InstrumentAPI.support($surgeonFlag, "-1201273213")) {
                $surgeonFlag.surgeon$dispatch("-1201273213", new Object[]{this, account, getDocumentId, getFilterTips, getFullLoad, getCondition, syncKey, easRpcSyncMailCallback});
                return;
            }
            loadMoreNative(this.nativeRef, account, getDocumentId, getFilterTips, getFullLoad, getCondition, syncKey, easRpcSyncMailCallback);
        }

        private native void loadMoreNative(long nativeRef, String account, String folderId, String filterTime, boolean fullSync, String condition, String syncKey, EasRpcSyncMailCallback callback);

        /**
         * start and count are passed on as ints with no range check. Results use the same
         * EasRpcSyncMailCallback type as syncMails and loadMore.
         */
        public void searchMail(String account, int start, int count, EasRpcSyncMailCallback easRpcSyncMailCallback) {
            if (InstrumentAPI.support($surgeonFlag, "1012073899")) {
                $surgeonFlag.surgeon$dispatch("1012073899", new Object[]{this, account, start, count, easRpcSyncMailCallback});
                return;
            }
            searchMailNative(this.nativeRef, account, start, count, easRpcSyncMailCallback);
        }

        private native void searchMailNative(long nativeRef, String account, int start, int count, EasRpcSyncMailCallback callback);

        /**
         * itemId, folderId and rm reach deleteMailNative exactly as given; no empty-id or null
         * check happens on the Java side.
         */
        public void deleteMail(String account, String itemId, String folderId, boolean rm, EasRpcDeleteMailCallback easRpcDeleteMailCallback) {
            if (InstrumentAPI.support($surgeonFlag, "-1857649408")) {
                $surgeonFlag.surgeon$dispatch("-1857649408", new Object[]{this, account, itemId, folderId, rm, easRpcDeleteMailCallback});
                return;
            }
            deleteMailNative(this.nativeRef, account, itemId, folderId, rm, easRpcDeleteMailCallback);
        }

        private native void deleteMailNative(long nativeRef, String account, String itemId, String folderId, boolean rm, EasRpcDeleteMailCallback callback);

        /**
         * The third argument, declared in the base class as the target folder id, reaches
         * moveMailNative unchanged in its folderId slot.
         */
        public void moveMail(String account, String itemId, String fromFolderId, EasRpcMoveMailCallback easRpcMoveMailCallback) {
            if (InstrumentAPI.support($surgeonFlag, "210782378")) {
                $surgeonFlag.surgeon$dispatch("210782378", new Object[]{this, account, itemId, fromFolderId, easRpcMoveMailCallback});
                return;
            }
            moveMailNative(this.nativeRef, account, itemId, fromFolderId, easRpcMoveMailCallback);
        }

        private native void moveMailNative(long nativeRef, String account, String itemId, String folderId, EasRpcMoveMailCallback callback);

        /**
         * read is passed straight through; the Java side neither checks the mail's current status
         * nor skips a change that would have no effect.
         */
        public void changeMailReadStatus(String account, String itemId, String folderId, boolean read, EasRpcMailReadStatusCallback easRpcMailReadStatusCallback) {
            if (InstrumentAPI.support($surgeonFlag, "636071670")) {
                $surgeonFlag.surgeon$dispatch("636071670", new Object[]{this, account, itemId, folderId, read, easRpcMailReadStatusCallback});
                return;
            }
            changeMailReadStatusNative(this.nativeRef, account, itemId, folderId, read, easRpcMailReadStatusCallback);
        }

        private native void changeMailReadStatusNative(long nativeRef, String account, String itemId, String folderId, boolean read, EasRpcMailReadStatusCallback callback);

        /**
         * getF is the flag boolean and is forwarded unchanged into changeMailFlagNative's flag
         * parameter.
         */
        public void changeMailFlag(String account, String itemId, String folderId, boolean getF, EasRpcMailFlagCallback easRpcMailFlagCallback) {
            if (InstrumentAPI.support($surgeonFlag, "1073790062")) {
                $surgeonFlag.surgeon$dispatch("1073790062", new Object[]{this, account, itemId, folderId, getF, easRpcMailFlagCallback});
                return;
            }
            changeMailFlagNative(this.nativeRef, account, itemId, folderId, getF, easRpcMailFlagCallback);
        }

        private native void changeMailFlagNative(long nativeRef, String account, String itemId, String folderId, boolean flag, EasRpcMailFlagCallback callback);

        /**
         * queryMailDetailV2 below takes the same ids plus a long downloadFlag and reports to a
         * different callback type.
         */
        public void queryMailDetail(String account, String itemId, String folderId, EasRpcMailDetailCallback easRpcMailDetailCallback) {
            if (InstrumentAPI.support($surgeonFlag, "-282644550")) {
                $surgeonFlag.surgeon$dispatch("-282644550", new Object[]{this, account, itemId, folderId, easRpcMailDetailCallback});
                return;
            }
            queryMailDetailNative(this.nativeRef, account, itemId, folderId, easRpcMailDetailCallback);
        }

        private native void queryMailDetailNative(long nativeRef, String account, String itemId, String folderId, EasRpcMailDetailCallback callback);

        /**
         * downloadAttachmentV2 has the same signature and callback type; the two differ only in
         * which native method they reach.
         */
        public void downloadAttachment(String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback easRpcSyncBoolProgressCallback) {
            if (InstrumentAPI.support($surgeonFlag, "1908045293")) {
                $surgeonFlag.surgeon$dispatch("1908045293", new Object[]{this, account, itemId, attachmentId, easRpcSyncBoolProgressCallback});
                return;
            }
            downloadAttachmentNative(this.nativeRef, account, itemId, attachmentId, easRpcSyncBoolProgressCallback);
        }

        private native void downloadAttachmentNative(long nativeRef, String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback callback);

        /**
         * The mail object comes before the account here, and the native call keeps that order.
         */
        public void sendMail(EasMail getMail, String account, EasRpcSyncStringCallback easRpcSyncStringCallback) {
            if (InstrumentAPI.support($surgeonFlag, "1408640883")) {
                $surgeonFlag.surgeon$dispatch("1408640883", new Object[]{this, getMail, account, easRpcSyncStringCallback});
                return;
            }
            sendMailNative(this.nativeRef, getMail, account, easRpcSyncStringCallback);
        }

        private native void sendMailNative(long nativeRef, EasMail mail, String account, EasRpcSyncStringCallback callback);

        /**
         * Passes the calendar and response objects to native code as they are, together with the
         * item and folder ids.
         */
        public void sendMeetingResponse(String account, String itemId, String folderId, EasMailCalendar getCalendar, EasMeetingResponse getRes, EasRpcSyncStringCallback easRpcSyncStringCallback) {
            if (InstrumentAPI.support($surgeonFlag, "115850353")) {
                $surgeonFlag.surgeon$dispatch("115850353", new Object[]{this, account, itemId, folderId, getCalendar, getRes, easRpcSyncStringCallback});
                return;
            }
            sendMeetingResponseNative(this.nativeRef, account, itemId, folderId, getCalendar, getRes, easRpcSyncStringCallback);
        }

        private native void sendMeetingResponseNative(long nativeRef, String account, String itemId, String folderId, EasMailCalendar calendar, EasMeetingResponse response, EasRpcSyncStringCallback callback);

        /**
         * Takes no account argument, unlike sendMail; only the mail object and the callback reach
         * saveDraftNative.
         */
        public void saveDraft(EasMail mail, EasRpcSyncBoolCallback callback) {
            if (InstrumentAPI.support($surgeonFlag, "-1004451663")) {
                $surgeonFlag.surgeon$dispatch("-1004451663", new Object[]{this, mail, callback});
                return;
            }
            saveDraftNative(this.nativeRef, mail, callback);
        }

        private native void saveDraftNative(long nativeRef, EasMail mail, EasRpcSyncBoolCallback callback);

        /**
         * Same as syncMails without the condition argument; the remaining values keep their order.
         */
        public void syncMailsWithoutFilter(String account, String folderId, boolean fullSync, String syncKey, EasRpcSyncMailCallback callback) {
            if (InstrumentAPI.support($surgeonFlag, "-2100456705")) {
                $surgeonFlag.surgeon$dispatch("-2100456705", new Object[]{this, account, folderId, fullSync, syncKey, callback});
                return;
            }
            syncMailsWithoutFilterNative(this.nativeRef, account, folderId, fullSync, syncKey, callback);
        }

        private native void syncMailsWithoutFilterNative(long nativeRef, String account, String folderId, boolean fullSync, String syncKey, EasRpcSyncMailCallback callback);

        /**
         * downloadFlag is forwarded untouched as a long; no flag values are defined or checked
         * here.
         */
        public void queryMailDetailV2(String account, String itemId, String folderId, long downloadFlag, EasRpcMailDetailCallbackV2 callbackV2) {
            if (InstrumentAPI.support($surgeonFlag, "-712938564")) {
                $surgeonFlag.surgeon$dispatch("-712938564", new Object[]{this, account, itemId, folderId, downloadFlag, callbackV2});
                return;
            }
            queryMailDetailV2Native(this.nativeRef, account, itemId, folderId, downloadFlag, callbackV2);
        }

        private native void queryMailDetailV2Native(long nativeRef, String account, String itemId, String folderId, long downloadFlag, EasRpcMailDetailCallbackV2 callback);

        public void downloadAttachmentV2(String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback callback) {
            if (InstrumentAPI.support($surgeonFlag, "322037649")) {
                // attachmentId is boxed explicitly; the other methods rely on autoboxing, which
                // gives the same Long.
                $surgeonFlag.surgeon$dispatch("322037649", new Object[]{this, account, itemId, Long.valueOf(attachmentId), callback});
                return;
            }
            downloadAttachmentV2Native(this.nativeRef, account, itemId, attachmentId, callback);
        }

        private native void downloadAttachmentV2Native(long nativeRef, String account, String itemId, long attachmentId, EasRpcSyncBoolProgressCallback callback);

        /**
         * Takes an options object instead of an account. EasSendMailOptions carries the client id,
         * send mode, source mail ids and replace-MIME flag.
         */
        public void sendMailV2(EasMail getMail, EasSendMailOptions getSendMailOptions, EasRpcSyncStringCallback easRpcSyncStringCallback) {
            if (InstrumentAPI.support($surgeonFlag, "-205098923")) {
                $surgeonFlag.surgeon$dispatch("-205098923", new Object[]{this, getMail, getSendMailOptions, easRpcSyncStringCallback});
                return;
            }
            sendMailV2Native(this.nativeRef, getMail, getSendMailOptions, easRpcSyncStringCallback);
        }

        private native void sendMailV2Native(long nativeRef, EasMail mail, EasSendMailOptions options, EasRpcSyncStringCallback callback);

        /**
         * Called only from djinniPrivateDestroy, and the destroyed flag limits it to one call per
         * proxy.
         */
        private native void nativeDestroy(long nativeRef);
    }
}
