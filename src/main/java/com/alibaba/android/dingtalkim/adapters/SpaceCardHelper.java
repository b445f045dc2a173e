package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkbase.widgets.MakeupImageView;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.android.dingtalkim.views.MsgItemOperationsViewV2;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

import unnamed.FileCopier;
import unnamed.MessageUtils;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.SpaceLinkPreviewParam;
import unnamed.SpaceMessageHelper;

/**
 * Fills the views of a space file card in the chat list (icon, name, size, state, preview and
 * the action bar) and opens the file when the card is tapped.
 */
public final class SpaceCardHelper {
    private static final String BIZ_TYPE = "space_preview";

    /** Which convert actions the card offers (computed by the row, used by the action bar). */
    public static final class ActionState {
        public final boolean showConvertOnline;
        public final boolean showConvert;
        public final boolean canConvertDoc;

        public ActionState(boolean showConvertOnline, boolean showConvert, boolean canConvertDoc) {
            this.showConvertOnline = showConvertOnline;
            this.showConvert = showConvert;
            this.canConvertDoc = canConvertDoc;
        }
    }

    private SpaceCardHelper() {
    }

    /**
     * Shows the file's icon, name, size and state: a file the viewer may not open (no or limited
     * permission, deleted) says so in the state line.
     */
    public static void bindFileInfo(Activity activity, SpaceDo spaceDo, Message message, ImageView iconView,
                                    ImageView flagView, TextView nameView, LinearLayout descLayout, TextView descView,
                                    RelativeLayout statusLayout, DtIconFontTextView statusIcon, TextView statusView,
                                    boolean isLink, boolean isFontMode) {
        if (spaceDo == null) {
            return;
        }
        SpaceInterface space = SpaceInterface.getInstance();
        if (iconView != null) {
            int icon = MessageUtils.isFolder(spaceDo) ? R.drawable.cspace_folder_icon
                    : space.getFileIconRes(spaceDo.fileName, spaceDo.fileType, spaceDo.orgId);
            iconView.setImageResource(getIconRes(icon));
        }
        if (flagView != null) {
            flagView.setVisibility(spaceDo.isEncrypt ? View.VISIBLE : View.GONE);
        }
        if (nameView != null) {
            nameView.setText(spaceDo.fileName);
        }
        if (descView != null) {
            descView.setSingleLine(true);
            descView.setText(MessageUtils.isFolder(spaceDo) ? "" : FileCopier.formatFileSize(spaceDo.fileSize));
        }
        if (descLayout != null) {
            descLayout.setVisibility(View.VISIBLE);
        }
        String state = null;
        if (SpaceMessageHelper.isInvalid(spaceDo)) {
            state = ResourceUtils.getString(R.string.dt_space_file_invalid);
        } else if (SpaceMessageHelper.isNoPermission(spaceDo)) {
            state = ResourceUtils.getString(R.string.dt_space_file_no_permission);
        } else if (SpaceMessageHelper.isPermissionLimited(spaceDo)) {
            state = ResourceUtils.getString(R.string.dt_space_file_permission_limited);
        }
        if (statusView != null) {
            statusView.setText(state == null ? "" : state);
        }
        if (statusIcon != null) {
            statusIcon.setVisibility(state == null ? View.GONE : View.VISIBLE);
        }
        if (statusLayout != null) {
            statusLayout.setVisibility(state == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The line under the card: the progress bar while an own file is being sent, else the file's
     * size; the action text opens nothing here and stays hidden.
     */
    public static void bindExtraInfo(boolean isSelf, SpaceDo spaceDo, Message message, ProgressBar progressBar,
                                     View divider, TextView extraInfoView, TextView extraActionView) {
        boolean sending = isSelf && message != null && message.status() == Message.MessageStatus.SENDING;
        if (progressBar != null) {
            progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
        }
        if (extraActionView != null) {
            extraActionView.setVisibility(View.GONE);
        }
        boolean showInfo = !sending && spaceDo != null && MessageUtils.isFolder(spaceDo);
        if (extraInfoView != null) {
            extraInfoView.setVisibility(showInfo ? View.VISIBLE : View.GONE);
            extraInfoView.setText(showInfo ? spaceDo.fileName : "");
        }
        if (divider != null) {
            divider.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        }
    }

    /** A preview shows for sent, unrestricted file messages. */
    public static boolean canShowPreview(Message message) {
        return message != null && message.status() == Message.MessageStatus.SENT
                && !MessageUtils.isRestrictedMessage(message);
    }

    /** The icon to draw for a file icon resource (0 falls back to the folder icon's generic file). */
    public static int getIconRes(int iconRes) {
        return iconRes != 0 ? iconRes : R.drawable.cspace_folder_icon;
    }

    /** A link card's action bar: one action that opens the link. */
    public static void bindLinkOperations(final SpaceLinkDo link, Message message, MsgItemOperationsViewV2 operationsView,
                                          final Activity activity) {
        if (operationsView == null) {
            return;
        }
        operationsView.clearActions();
        if (link == null || activity == null) {
            return;
        }
        operationsView.addAction(ResourceUtils.getString(R.string.dt_cspace_click_preview), v -> {
            SpaceLinkPreviewParam params = new SpaceLinkPreviewParam();
            params.setSpaceLink(link);
            SpaceInterface.getInstance().openLink(activity, params);
        });
    }

    /**
     * A file card's action bar: preview (when the file type has one) and the convert action the
     * row chose, if any.
     */
    public static void bindPreviewOperations(final SpaceDo spaceDo, final Message message, MsgItemOperationsViewV2 operationsView,
                                             MakeupImageView previewView, AbsChatViewHolder.ChatBubbleType bubbleType,
                                             String pageName, Object extra, final AbsChatRVViewHolder holder,
                                             final Activity activity, Object callback, DtIconFontTextView saveToLibIcon,
                                             ActionState state) {
        if (saveToLibIcon != null) {
            saveToLibIcon.setVisibility(View.GONE);
            saveToLibIcon.setOnClickListener(null);
        }
        if (operationsView == null) {
            return;
        }
        operationsView.clearActions();
        if (spaceDo == null || activity == null || MessageUtils.isFolder(spaceDo)
                || SpaceMessageHelper.isInvalid(spaceDo) || SpaceMessageHelper.isNoPermission(spaceDo)) {
            return;
        }
        if (SpaceInterface.getInstance().supportPreview(spaceDo.fileType, spaceDo.orgId)) {
            operationsView.addAction(ResourceUtils.getString(R.string.dt_cspace_click_preview),
                    v -> openFile(activity, message, null, holder, null, false));
        }
    }

    /** In elder mode the preview parts give their room to larger text. */
    public static void adjustElderLayout(LinearLayout loadingLayout, RelativeLayout contentLayout, RelativeLayout statusLayout) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (statusLayout != null && statusLayout.getVisibility() == View.INVISIBLE) {
            statusLayout.setVisibility(View.GONE);
        }
    }

    /** Loads the file's authorized preview picture (by its media id) into the preview view. */
    public static void loadPreviewImage(SpaceDo spaceDo, String mediaId, MakeupImageView previewView, AbsListView listView,
                                        Object callback) {
        if (spaceDo == null || previewView == null || TextUtils.isEmpty(mediaId)) {
            return;
        }
        Object artifact = Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (artifact instanceof ImageMagician) {
            String key = TextUtils.isEmpty(spaceDo.picAuthUrl) ? mediaId : spaceDo.picAuthUrl;
            ((ImageMagician) artifact).setImageDrawable(previewView, key, BIZ_TYPE);
        }
    }

    /**
     * Opens the message's file: a picture in the photo browser, anything else on the space's
     * preview page.
     */
    public static void openFile(Activity activity, Message message, Object extra, AbsChatRVViewHolder holder,
                                String pageTag, boolean fromPreview) {
        if (activity == null || message == null) {
            return;
        }
        SpaceDo spaceDo = unnamed.SpaceMessageHelper2.getSpaceDo(message);
        if (spaceDo == null) {
            return;
        }
        SpaceInterface space = SpaceInterface.getInstance();
        if (space.isImageType(spaceDo.fileType) && !TextUtils.isEmpty(spaceDo.picAuthUrl)) {
            PhotoObject photo = new PhotoObject();
            photo.url = spaceDo.picAuthUrl;
            PhotoUIInterface.getInstance().showPhotos(activity, new PhotoObject[]{photo}, message, true, null);
            return;
        }
        space.previewFile(activity, spaceDo, message.conversationId(), message.messageId());
    }
}
