package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.android.dingtalkim.video.handler.VideoPlayInfo;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.io.File;

/**
 * The IM module's video links: the player page for a video, the video call page for a user, and
 * sending a recorded video into a chat. Asking the server for data answers through the error
 * path, as no server is reachable.
 */
public final class VideoLinkBuilder {
    public static final String ROUTE_VIDEO_PLAYER = "https://qr.app.example/page/video_player";
    public static final String ROUTE_VIDEO_CALL = "https://qr.app.example/page/video_call";
    private static final String TAG = "VideoLinkBuilder";

    private VideoLinkBuilder() {
    }

    /** Opens the player on the video; the extras go to the page too. */
    public static void play(Activity activity, VideoPlayInfo info, Bundle extras) {
        if (activity == null || info == null) {
            return;
        }
        new Navigator(activity).to(ROUTE_VIDEO_PLAYER, intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("video_id", info.videoId);
            intent.putExtra("video_size", info.videoSize);
            intent.putExtra("video_path", info.videoPath);
            intent.putExtra("video_source", info.source);
            intent.putExtra("disable_favorite", info.disableFavorite);
            intent.putExtra("show_water_mark", info.showWaterMark);
            intent.putExtra("disable_forward", info.disableForward);
            intent.putExtra("disable_save", info.disableSave);
            intent.putExtra("disable_screen_shot", info.disableScreenShot);
            intent.putExtra("disable_menu", info.disableMenu);
            return intent;
        });
    }

    /** The link of the video call page with the user of the organisation. */
    public static String build(Activity activity, OpenVideoParams params, Bundle extras) {
        if (params == null || TextUtils.isEmpty(params.userId)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(ROUTE_VIDEO_CALL).buildUpon()
                .appendQueryParameter("userId", params.userId)
                .appendQueryParameter("video", String.valueOf(params.withVideo));
        if (!TextUtils.isEmpty(params.corpId)) {
            builder.appendQueryParameter("corpId", params.corpId);
        }
        return builder.build().toString();
    }

    /** Asks the server for the string data of the key; without a server the listener hears an error. */
    public static void build(Context context, String value, ApiEventListener<String> listener) {
        Logger.info(TAG, "request string data ", value);
        ApiCallbackUtils.fail(listener, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }

    /** Sends the video file (with its cover) into the conversation. */
    public static void sendVideo(Context context, String videoPath, String coverPath, String conversationId,
                                 boolean needSpaceFile, Bundle bizData) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        final File file = new File(videoPath);
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                Message message = IMEngine.getIMService(MessageBuilder.class).buildVideoMessage(videoPath, coverPath,
                        file.length(), "mp4", 0L, 0, 0, "mp4", file.length(), null,
                        needSpaceFile ? "space_file" : null, videoPath);
                message.sendTo(conversation, null);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.e(TAG, "sendVideo no conversation ", code, " ", reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }
}
