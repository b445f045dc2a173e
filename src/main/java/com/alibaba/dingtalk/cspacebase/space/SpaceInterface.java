package com.alibaba.dingtalk.cspacebase.space;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.idl.model.CommentIContentModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.BasePlugin;
import unnamed.PluginManager;
import unnamed.SpaceConvertParam;
import unnamed.SpaceLinkPreviewParam;
import unnamed.SpaceToolboxParam;

/**
 * The cloud space module: files kept online and sent in chats. Without the space module
 * installed, calls that need the server answer their listener with "unsupported", file
 * conversions are unavailable and the pages do not open; file type checks work locally.
 */
@RegisterPlugin("module_space")
public class SpaceInterface extends BasePlugin {
    private static final String UNSUPPORTED = "unsupported";
    private static final String NO_MODULE = "space module not installed";
    private static final Set<String> IMAGE_TYPES = new HashSet<>(
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> VIDEO_TYPES = new HashSet<>(
            Arrays.asList("mp4", "mov", "m4v", "3gp", "avi", "mkv", "webm", "flv", "wmv"));

    /** Told when the space tab's red dot appears or goes. */
    public interface TabRedDotChangeListener {
        void onTabRedDotChanged(boolean hasRedDot);
    }

    /** What a link card shows about a linked space file. */
    public static class LinkCardData {
        public String title;
        public String description;
    }

    public SpaceInterface() {
    }

    public SpaceInterface(boolean manual) {
        super(manual);
    }

    public static SpaceInterface getInstance() {
        return PluginManager.getInstance().getPlugin(SpaceInterface.class);
    }

    /** True for the file types (extensions) of pictures. */
    public boolean isImageType(String fileType) {
        return !TextUtils.isEmpty(fileType) && IMAGE_TYPES.contains(fileType.toLowerCase(Locale.ROOT));
    }

    /** True for the file types (extensions) of videos. */
    public boolean isVideoType(String fileType) {
        return !TextUtils.isEmpty(fileType) && VIDEO_TYPES.contains(fileType.toLowerCase(Locale.ROOT));
    }

    /** A space file for the local file at the path; null when the file cannot go to the space. */
    public SpaceDo createSpaceDo(String path) {
        return null;
    }

    public void getFileUrl(SpaceDo spaceDo, ApiEventListener<String> listener) {
        unsupported(listener);
    }

    public void getSpaceIdFromConversation(Conversation conversation, ApiEventListener<String> listener) {
        unsupported(listener);
    }

    public void refreshSpaceInfo(Activity activity, ApiEventListener<?> listener) {
        unsupported(listener);
    }

    public void fetchComments(String fileId, int offset, String spaceId, ApiEventListener<CommentIContentModel> listener) {
        unsupported(listener);
    }

    /** The organization that owns the space; 0 when unknown. */
    public long getOrgIdBySpaceId(String spaceId) {
        return 0;
    }

    /** Stops downloading the file; nothing downloads without the space module. */
    public void cancelDownload(SpaceDo spaceDo) {
    }

    public void onLogout() {
    }

    public void openSpace(Activity activity) {
    }

    public void showConfidentialModeTip(Activity activity) {
    }

    public boolean supportToolbox(SpaceDo spaceDo) {
        return false;
    }

    public boolean canConvertToDoc(SpaceDo spaceDo) {
        return false;
    }

    public boolean canConvertToExcel(SpaceDo spaceDo) {
        return false;
    }

    public boolean supportPreview(String fileType, String orgId) {
        return false;
    }

    /** The card data of a linked file; null when it is not known. */
    public LinkCardData getLinkCardData(SpaceLinkDo spaceLinkDo) {
        return null;
    }

    /** The drawable of the file's icon; 0 when there is none. */
    public int getFileIconRes(String fileName, String fileType, String orgId) {
        return 0;
    }

    /** The drawable behind the file's icon; 0 when there is none. */
    public int getFileBgRes(String fileName, String fileType) {
        return 0;
    }

    public void openToolbox(Activity activity, SpaceToolboxParam param) {
    }

    public void convertFile(Activity activity, SpaceConvertParam param) {
    }

    public void openLink(Activity activity, SpaceLinkPreviewParam param) {
    }

    /** Opens the file of a chat message on the space's preview page. */
    public void previewFile(Activity activity, SpaceDo spaceDo, String conversationId, long messageId) {
    }

    private static void unsupported(ApiEventListener<?> listener) {
        if (listener != null) {
            listener.onException(UNSUPPORTED, NO_MODULE);
        }
    }
}
