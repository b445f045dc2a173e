package com.alibaba.dingtalk.cspace.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.SpaceFileCategoryHelper;
import com.alibaba.dingtalk.cspace.activity.SpaceNewPreviewActivity;
import com.alibaba.dingtalk.cspace.activity.SpaceNoAuthActivity;
import com.alibaba.dingtalk.cspace.managers.CSpaceCacheManager;
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate;
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceScene;
import com.alibaba.dingtalk.cspacebase.model.CSpaceSourceParamObject;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.io.File;

import unnamed.DownloadCenter;
import unnamed.FileTypeChecker;
import unnamed.MessageUtils;
import unnamed.ResourceUtils;
import unnamed.SpaceInfoCache;
import unnamed.SpaceLinkPreviewParam;

/**
 * The space module's side of SpaceInterface: local files become space files, files and links of
 * chats open on the space's preview page, which also decides what can be previewed (documents
 * and media); icons and names come from the space's file categories; what the device knows of a
 * space (its org) and its downloads are the space's own. The drive's home, its toolbox and the
 * conversions are not part of the program and keep the module interface's answers.
 */
@RegisterPlugin("module_space_impl")
public class SpaceInterfaceImpl extends SpaceInterface {
    private static final String TYPE_FOLDER = "folder";
    private static final String TYPE_FILE = "file";

    public SpaceInterfaceImpl() {
    }

    public SpaceInterfaceImpl(boolean manual) {
        super(manual);
    }

    /** The file at the path as a space file (name, type, size); null when the path names no file. */
    @Override
    public SpaceDo createSpaceDo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.fileName = file.getName();
        spaceDo.fileType = FileTypeChecker.extensionOf(file.getName());
        spaceDo.fileSize = file.length();
        spaceDo.type = TYPE_FILE;
        return spaceDo;
    }

    /** The org that owns the space, as the device knows it; 0 when unknown. */
    @Override
    public long getOrgIdBySpaceId(String spaceId) {
        return SpaceInfoCache.getInstance().getOrgId(spaceId);
    }

    /**
     * The spaces' info is what the device keeps of them (SpaceInfoCache); no space server is part
     * of the program to bring more, so the listener only hears that the refresh is done.
     */
    @Override
    public void refreshSpaceInfo(Activity activity, ApiEventListener<?> listener) {
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }

    /** Stops the download of the file, if one is running. */
    @Override
    public void cancelDownload(SpaceDo spaceDo) {
        if (spaceDo != null) {
            DownloadCenter.getInstance().cancelDownload(toDentry(spaceDo));
        }
    }

    /** Drops the space files the account kept on the device. */
    @Override
    public void onLogout() {
        CSpaceCacheManager.getInstance().clearCache2();
    }

    /** Documents and media, as the preview page previews them. */
    @Override
    public boolean supportPreview(String fileType, String orgId) {
        return FileTypeChecker.isDocument(fileType) || FileTypeChecker.isMedia(fileType);
    }

    /** The linked entry's name, and for a file its category; a folder has no description. */
    @Override
    public LinkCardData getLinkCardData(SpaceLinkDo spaceLinkDo) {
        if (spaceLinkDo == null || TextUtils.isEmpty(spaceLinkDo.fileName)) {
            return null;
        }
        LinkCardData data = new LinkCardData();
        data.title = spaceLinkDo.fileName;
        if (!TYPE_FOLDER.equals(spaceLinkDo.fileType)) {
            data.description = ResourceUtils.getString(
                    SpaceFileCategoryHelper.getNameRes(spaceLinkDo.fileName, spaceLinkDo.fileExtension));
        }
        return data;
    }

    /** The icon of the file's category. */
    @Override
    public int getFileIconRes(String fileName, String fileType, String orgId) {
        return SpaceFileCategoryHelper.getIconRes(fileName, fileType);
    }

    /** Opens the linked file on the preview page. */
    @Override
    public void openLink(Activity activity, SpaceLinkPreviewParam param) {
        SpaceLinkDo link = param == null ? null : param.getSpaceLink();
        if (activity == null || link == null) {
            return;
        }
        DentryModel dentry = new DentryModel();
        dentry.setName(link.fileName);
        dentry.setExtension(TextUtils.isEmpty(link.fileExtension) ? FileTypeChecker.extensionOf(link.fileName) : link.fileExtension);
        dentry.setType(TYPE_FOLDER.equals(link.fileType) ? TYPE_FOLDER : TYPE_FILE);
        dentry.setOrgId(parseOrgId(link.orgId));
        openPreview(activity, dentry, null, 0L);
    }

    /** Opens the file of a chat message on the preview page. */
    @Override
    public void previewFile(Activity activity, SpaceDo spaceDo, String conversationId, long messageId) {
        if (activity == null || spaceDo == null) {
            return;
        }
        // A file the user may not see opens on the page that says so.
        if (unnamed.SpaceMessageHelper.isNoPermission(spaceDo)) {
            Intent intent = new Intent(activity, SpaceNoAuthActivity.class);
            intent.putExtra("file_name", spaceDo.fileName);
            activity.startActivity(intent);
            return;
        }
        DentryModel dentry = toDentry(spaceDo);
        dentry.setCid(conversationId);
        openPreview(activity, dentry, conversationId, messageId);
    }

    private static void openPreview(Activity activity, DentryModel dentry, String conversationId, long messageId) {
        Intent intent = new Intent(activity, SpaceNewPreviewActivity.class);
        intent.putExtra("dentry_model", (Parcelable) dentry);
        intent.putExtra("org_id", dentry.getOrgId());
        if (!TextUtils.isEmpty(conversationId)) {
            intent.putExtra("conversation_id", conversationId);
            intent.putExtra("message_id", messageId);
            // The page takes the file's info from the chat's message (FilePreviewPresenterImpl).
            CSpaceSourceParamObject source = new CSpaceSourceParamObject();
            source.scene = EnumCSpaceSourceScene.CHAT.getValue();
            source.sid = String.valueOf(messageId);
            source.operate = EnumCSpaceSourceOperate.PREVIEW.getValue();
            intent.putExtra("intent_key_source_param", source);
        }
        activity.startActivity(intent);
    }

    /** The space's entry for a space file (the inverse of SpaceModelUtils.toSpaceDo). */
    private static DentryModel toDentry(SpaceDo spaceDo) {
        DentryModel dentry = new DentryModel();
        dentry.setSpaceId(spaceDo.spaceId);
        dentry.setServerId(spaceDo.fileId);
        dentry.setName(spaceDo.fileName);
        dentry.setExtension(spaceDo.fileType);
        dentry.setSize(spaceDo.fileSize);
        dentry.setOrgId(parseOrgId(spaceDo.orgId));
        dentry.setType(MessageUtils.isFolder(spaceDo) ? TYPE_FOLDER : TextUtils.isEmpty(spaceDo.type) ? TYPE_FILE : spaceDo.type);
        dentry.setSpaceTypeBelong(spaceDo.spaceType);
        dentry.setAuthPicUrl(spaceDo.picAuthUrl);
        dentry.setCryptStatus(spaceDo.isEncrypt);
        return dentry;
    }

    private static long parseOrgId(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return 0L;
        }
        try {
            return Long.parseLong(orgId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
