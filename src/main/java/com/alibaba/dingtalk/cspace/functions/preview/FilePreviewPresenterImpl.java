package com.alibaba.dingtalk.cspace.functions.preview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.model.SpaceOnlinePreviewResultObject;
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceScene;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.wukong.im.Message;

import unnamed.FileTypeChecker;
import unnamed.LongParser;
import unnamed.MainThreadHandler;
import unnamed.R;
import unnamed.ServiceLocator2;
import unnamed.SpaceMessageHelper;
import unnamed.SpaceMessageHelper2;

/**
 * Loads what the preview page shows about a file. A file opened from a chat (source scene "chat",
 * the message id as source id) is described by the chat's file message, what the program keeps of
 * a file sent through the space. Other files' info, the online preview address and the admin check
 * come from the server, which is unreachable here: info answers the page's network-failure message
 * (111), the preview address comes back without a URL and with the network error, and the admin
 * check leaves the page as it is. Which files can be previewed online is decided here: documents
 * and media up to 100 MB.
 */
public class FilePreviewPresenterImpl implements FilePreviewContract.Presenter {
    private static final String TAG = "FilePreviewPresenter";
    /** The page's message for a failed info request without network. */
    public static final int MSG_INFO_NETWORK_ERROR = 111;
    /** The page's messages for info that arrived, for a file the user may not see, and for a file that is gone. */
    public static final int MSG_INFO_LOADED = 106;
    public static final int MSG_INFO_NO_AUTH = 108;
    public static final int MSG_INFO_NOT_EXIST = 109;
    /** What the viewer may do with a chat's file: all the space's menus, or (limited rights) keep it only. */
    private static final String ACTIONS_FULL = "[\"action_file_download\",\"action_file_favorite\",\"action_file_send_mail\"]";
    private static final String ACTIONS_LIMITED = "[\"action_file_favorite\"]";
    private static final long MAX_PREVIEW_SIZE = 100L * 1024 * 1024;

    private final DentryModel dentry;
    private final long previewVersion;
    private final boolean watermarkEnabled;
    private final String previewType;
    private final boolean previewWatermark;
    private final FilePreviewContract.View view;
    private final Context context;
    private CSpaceSourceParam sourceParam;

    public FilePreviewPresenterImpl(DentryModel dentry, long previewVersion, boolean watermarkEnabled, String previewType,
            boolean previewWatermark, FilePreviewContract.View view, Context context) {
        this.dentry = dentry;
        this.previewVersion = previewVersion;
        this.watermarkEnabled = watermarkEnabled;
        this.previewType = previewType;
        this.previewWatermark = previewWatermark;
        this.view = view;
        this.context = context;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void setSourceParam(CSpaceSourceParam sourceParam) {
        this.sourceParam = sourceParam;
    }

    /**
     * A chat's file: a message gone or no longer carrying the file answers "does not exist", a
     * file the viewer may not see "no permission"; otherwise the entry takes the file's state and
     * the menus its rights allow, and the info is in.
     */
    @Override
    public void infoFile() {
        view.updateWaterMarkView(watermarkEnabled || previewWatermark);
        long messageId = sourceParam != null && EnumCSpaceSourceScene.CHAT.getValue().equals(sourceParam.scene)
                ? LongParser.parseLong(sourceParam.sid) : 0L;
        if (dentry != null && messageId > 0L) {
            IMInterface.getInstance().fetchMessage(dentry.getCid(), messageId, new ApiEventListener<Message>() {
                @Override
                public void onDataReceived(Message message) {
                    SpaceDo file = SpaceMessageHelper2.getSpaceDo(message);
                    if (file == null || !TextUtils.equals(file.fileId, dentry.getServerId())) {
                        view.showInfoFileResult(MSG_INFO_NOT_EXIST, null);
                    } else if (SpaceMessageHelper.isNoPermission(file)) {
                        view.showInfoFileResult(MSG_INFO_NO_AUTH, null);
                    } else {
                        dentry.setExpireDeleted(SpaceMessageHelper.isInvalid(file));
                        dentry.setMenuActions(SpaceMessageHelper.isPermissionLimited(file) ? ACTIONS_LIMITED : ACTIONS_FULL);
                        view.showInfoFileResult(MSG_INFO_LOADED, null);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    view.showInfoFileResult(MSG_INFO_NETWORK_ERROR, reason);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });
            return;
        }
        Log.w(TAG, "infoFile " + (dentry == null ? null : dentry.getServerId()) + ": " + ServiceLocator2.ERROR_REASON);
        post(new Runnable() {
            @Override
            public void run() {
                view.showInfoFileResult(MSG_INFO_NETWORK_ERROR, ServiceLocator2.ERROR_REASON);
            }
        });
    }

    @Override
    public Pair<Boolean, String> isOnlinePreviewSupport() {
        String tip = context == null ? null
                : context.getString(R.string.dt_space_unable_to_preview_pls_download_and_open_it_with_other_apps);
        if (dentry == null || "folder".equals(dentry.getType())) {
            return new Pair<>(false, tip);
        }
        String ext = dentry.getExtension();
        if (!FileTypeChecker.isDocument(ext) && !FileTypeChecker.isMedia(ext)) {
            return new Pair<>(false, tip);
        }
        if (dentry.getSize() > MAX_PREVIEW_SIZE) {
            return new Pair<>(false, context == null ? null : context.getString(R.string.cspace_preview_too_large));
        }
        return new Pair<>(true, null);
    }

    @Override
    public void checkAdmin() {
        Log.w(TAG, "checkAdmin: " + ServiceLocator2.ERROR_REASON);
    }

    @Override
    public void getOnlinePreviewUrl() {
        final SpaceOnlinePreviewResultObject result = new SpaceOnlinePreviewResultObject();
        result.errorCode = ServiceLocator2.ERROR_CODE;
        result.errorMessage = ServiceLocator2.ERROR_REASON;
        result.previewPlatformVersion = (int) previewVersion;
        post(new Runnable() {
            @Override
            public void run() {
                view.showGetOnLinePreviewUrlResult(result);
            }
        });
    }

    private static void post(Runnable runnable) {
        MainThreadHandler.getInstance().post(runnable);
    }
}
