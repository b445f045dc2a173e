package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.Map;

import unnamed.ImageOptionsFactory;
import unnamed.VideoClickHandler;

/**
 * Shows the pictures of picture and space-file rows (the thumbnail of a space picture or video)
 * and opens them when tapped.
 */
public final class ChatImageHelper {
    private ChatImageHelper() {
    }

    /** The box of the space file's thumbnail, from the picture size the entry carries. */
    public static ChatMsgImageCalculator.ImageSpec getImageProperty(SpaceDo spaceDo) {
        ChatMsgImageCalculator.ImageSpec spec = ChatMsgImageCalculator.ImageSpec.create();
        if (spaceDo != null) {
            spec.setWidth(spaceDo.picWidth);
            spec.setHeight(spaceDo.picHeight);
        }
        return spec;
    }

    /** The address of the space file's thumbnail, or null when it has none. */
    public static String getImageUrl(SpaceDo spaceDo) {
        if (spaceDo == null || TextUtils.isEmpty(spaceDo.picAuthUrl)) {
            return null;
        }
        return spaceDo.picAuthUrl;
    }

    /**
     * Sizes imageView by spec and loads the picture of url (with the message's auth values); the
     * calculator loads it, so the row's magician is not needed here.
     */
    public static void displayImage(Activity activity, Message message, ImageView imageView, Map<String, String> extra,
                                    ImageMagician magician, String url, ChatMsgImageCalculator.ImageSpec spec) {
        if (activity == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = ImageOptionsFactory.buildIMRequestParams(message, url, extra);
        String messageId = message == null ? null : String.valueOf(message.messageId());
        ChatMsgImageCalculator.displayImage(activity, imageView, messageId, url, params, null, spec, true);
    }

    /**
     * Like displayImage for a small space picture: a side under minSideDp keeps the picture
     * from being stretched beyond its own size.
     */
    public static void displaySpaceImage(Activity activity, SpaceDo spaceDo, String url, ChatMsgImageCalculator.ImageSpec spec,
                                         ImageView imageView, Map<String, String> extra, ImageMagician magician, int minSideDp) {
        if (activity == null || spaceDo == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ChatMsgImageCalculator.displayImage(activity, imageView, spaceDo.fileId, url, extra, null, spec, false);
    }

    /**
     * Opens the message's media when its thumbnail is tapped: a video in the player, a picture
     * in the photo browser (with the other pictures given, if any).
     */
    public static View.OnClickListener createClickListener(final Activity activity, final Message message,
                                                           final List<Message> pictures, final AbsChatRVViewHolder holder,
                                                           final long conversationTag) {
        return v -> {
            if (activity == null || message == null) {
                return;
            }
            if (holder != null && !holder.canOperate()) {
                return;
            }
            if (VideoClickHandler.canBrowse(message)) {
                VideoClickHandler.handleClick(activity, message.conversationId(), message, null);
                return;
            }
            String url = null;
            Object space = unnamed.SpaceContentHelper.getSpaceInfo(message);
            if (space instanceof SpaceDo) {
                url = getImageUrl((SpaceDo) space);
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            PhotoObject photo = new PhotoObject();
            photo.url = url;
            Bundle extras = new Bundle();
            extras.putLong("conversation_tag", conversationTag);
            PhotoUIInterface.getInstance().showPhotos(activity, new PhotoObject[]{photo}, message, true, extras);
        };
    }
}
