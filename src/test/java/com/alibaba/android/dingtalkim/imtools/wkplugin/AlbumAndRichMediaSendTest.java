/*
 * Exercises how the chat sends album pictures, and rich text whose media must be replaced by
 * uploads. Set-up signs in as user 42, runs the IM set-up that registers the client's plug-ins,
 * creates a fresh group and builds an activity. The album tests feed an album-editor result
 * through the chat's activity-result handler, using Host as the page, and then read the
 * conversation's latest message or a local broadcast. The remaining tests call the sender's
 * rich-text methods, call the media replacement plug-in directly, or drive RichTextModel.parse
 * through a hand-written callback, to check how media items are swapped, kept or awaited.
 */
package com.alibaba.android.dingtalkim.imtools.wkplugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ReplaceMediaItemsCallback;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoItem;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.chat.input.plus.IChatMsgActivityResultHost;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.model.MediaUploadInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChatActivityResultHandler;
import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Album pictures sent from the album editor's result, and the IM client's media step with the
 * app's rich-text media replacement plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndRichMediaSendTest {
    /**
     * Broadcast action Host reports for camera pictures; a single album picture is expected to be
     * broadcast under it instead of being sent as an album.
     */
    private static final String CAMERA_ACTION = "test.chat.camera_image";
    /**
     * Group created in set-up, shared by Host and every test.
     */
    private Conversation conversation;
    /**
     * Activity returned by Host.getActivity; the single-picture test also registers its receiver
     * on this activity's local broadcast manager.
     */
    private Activity activity;

    @Before
    public void signInWithAConversation() {
        Context app = RuntimeEnvironment.getApplication();
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // The IM set-up the app runs once IM starts: it registers the IM client's plug-ins.
        IMInterface.getInstance().setupServices();
        final Conversation[] made = new Conversation[1];
        // The second member id is 7001 plus the nano clock modulo 100000, so it varies between
        // set-ups: a clock ending in 23456 gives 30457.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                made[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Album", null, null, 2, 7001L + System.nanoTime() % 100000, 42L);
        // Lets the creation callback run; without the idle made[0] would still be null and the
        // assertion below would fail.
        idle();
        conversation = made[0];
        assertNotNull(conversation);
        // setup() drives the activity to resumed so it can serve as the page's activity and
        // broadcast context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs main-looper tasks due within 500 ms of fake clock so posted sends and callbacks finish.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Writes three bytes to a file in the cache directory, so the file is neither missing nor
     * empty.
     */
    private PhotoPickResult picked(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        PhotoPickResult result = new PhotoPickResult();
        // All three paths of the pick point at the same file, whichever one the sender reads.
        result.url = file.getAbsolutePath();
        result.originUrl = file.getAbsolutePath();
        result.localUrl = file.getAbsolutePath();
        return result;
    }

    /** The chat page's answer to the album editor coming back with its pictures (request 60002). */
    private void albumEditorReturns(PhotoPickResult... picks) {
        // Collects the picks into an ArrayList, which is Serializable, so the list can go into the
        // intent extra.
        ArrayList<PhotoPickResult> results = new ArrayList<>();
        for (PhotoPickResult pick : picks) {
            results.add(pick);
        }
        Intent data = new Intent();
        // The handler reads the picks from this extra, and the single-picture test reads the same
        // key back from the broadcast.
        data.putExtra("com.workapp.choose.pictire.from.album.results", results);
        final ChatMessageSender sender = new ChatMessageSender(conversation);
        // Calls the handler as the page would for the album editor's request code with RESULT_OK;
        // Host supplies the conversation, sender and activity.
        new ChatActivityResultHandler(new Host(sender)).handleActivityResult(
                ChatActivityResultHandler.REQUEST_ALBUM_EDITOR, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void picturesFromTheAlbumEditorGoOutAsOneAlbumMessage() throws Exception {
        // Two picks are expected to become one rich-text message, not two picture messages.
        albumEditorReturns(picked("a1.jpg"), picked("a2.jpg"));

        Message sent = conversation.latestMessage();
        assertNotNull(sent);
        assertTrue(sent.messageContent() instanceof MessageContent.RichTextMessageContent);
        // The album marker is an attachment extension whose value is the string 1.
        assertEquals("1", sent.messageContent().attachmentExtension("image_album"));
        // The payload's items hold one entry per picture in pick order, so item 1 is a2.jpg.
        JSONArray items = new JSONObject(((MessageContent.RichTextMessageContent) sent.messageContent()).getPayloadV2())
                .getJSONArray("items");
        assertEquals(2, items.length());
        assertTrue(items.getJSONObject(1).getJSONObject("data").getString("url").endsWith("a2.jpg"));
    }

    @Test
    public void aSinglePictureIsHandedToTheChatsPictureSendInstead() throws Exception {
        final List<Intent> broadcasts = new ArrayList<>();
        // Collects every broadcast under the camera action so the test can count them.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(CAMERA_ACTION));
        Message before = conversation.latestMessage();

        albumEditorReturns(picked("single.jpg"));

        // One pick sends nothing by itself: the latest message is unchanged, and exactly one
        // broadcast carries a list of one pick under the same extra key.
        assertEquals(before, conversation.latestMessage());
        assertEquals(1, broadcasts.size());
        List<?> results = (List<?>) broadcasts.get(0).getSerializableExtra("com.workapp.choose.pictire.from.album.results");
        assertEquals(1, results.size());
    }

    @Test
    public void aRichTextVideoGoesOutWithItsUploadedMediaInPlaceOfTheLocalFile() throws Exception {
        SendRichTextParam param = new SendRichTextParam();
        param.mDesc = "[Video]";
        // The payload is a text item followed by a video item whose video and cover are local
        // paths, with size and duration.
        param.mPayloadV2 = new JSONObject().put("version", "1").put("items", new JSONArray()
                .put(new JSONObject().put("type", "text").put("data", new JSONObject().put("text", "clip")))
                .put(new JSONObject().put("type", "video").put("data", new JSONObject()
                        .put("videoURL", "/sdcard/clip.mp4").put("coverURL", "/sdcard/clip.jpg")
                        .put("width", 640).put("height", 360).put("duration", 3000)))).toString();

        // The direct send passes through the IM client's media step, which the plug-ins registered
        // in set-up take part in.
        new ChatMessageSender(conversation).sendRichTextDirect(param);
        idle();

        Message sent = conversation.latestMessage();
        JSONObject payload = new JSONObject(((MessageContent.RichTextMessageContent) sent.messageContent()).getPayloadV2());
        JSONObject video = payload.getJSONArray("items").getJSONObject(1).getJSONObject("data");
        // After that step videoURL is gone, the local paths come back as videoMediaId and
        // coverMediaId, and width and the text item are kept.
        assertFalse(video.has("videoURL"));
        assertEquals("/sdcard/clip.mp4", video.getString("videoMediaId"));
        assertEquals("/sdcard/clip.jpg", video.getString("coverMediaId"));
        assertEquals(640, video.getInt("width"));
        assertEquals("clip", payload.getJSONArray("items").getJSONObject(0).getJSONObject("data").getString("text"));
    }

    @Test
    public void aRichTextReplyToAMessageNotOnThisDeviceStillGoesOut() throws Exception {
        SendRichTextParam param = new SendRichTextParam();
        param.mDesc = "answer";
        param.mPayloadV2 = new JSONObject().put("version", "1").put("items", new JSONArray()
                .put(new JSONObject().put("type", "text").put("data", new JSONObject().put("text", "answer")))).toString();
        // The referred message 5 was never stored in this conversation; the reply must still go
        // out with its text.
        param.mReferMid = 5L;
        param.mMid = 999L;

        new ChatMessageSender(conversation).sendRichTextMessage(param, null);
        idle();

        Message sent = conversation.latestMessage();
        assertNotNull(sent);
        JSONObject payload = new JSONObject(((MessageContent.RichTextMessageContent) sent.messageContent()).getPayloadV2());
        assertEquals("answer", payload.getJSONArray("items").getJSONObject(0).getJSONObject("data").getString("text"));
    }

    @Test
    public void theReplacementReportsAMissingRichTextOrUploadAndKeepsItemsWithoutAnUpload() throws Exception {
        final String[] failure = new String[1];
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                failure[0] = "ok:" + data;
            }

            @Override
            public void onException(String code, String reason) {
                failure[0] = reason;
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        };
        // The plug-in is called directly with a null message; each outcome lands in failure[0],
        // either the failure reason or ok: followed by the new rich text.
        RichTextMediaReplacePlugin plugin = new RichTextMediaReplacePlugin();
        // An empty rich text is refused first, before the upload map is looked at.
        plugin.replaceMedia(null, "", new HashMap<String, MediaUploadInfo>(), callback);
        assertEquals("richTextV2 is empty", failure[0]);
        // A non-empty rich text with an empty upload map is refused next.
        plugin.replaceMedia(null, "{\"items\":[]}", new HashMap<String, MediaUploadInfo>(), callback);
        assertEquals("mediaUploadMap is empty", failure[0]);

        // A video whose upload has no answer yet takes its size and length from the upload and
        // keeps its local file; an image without an upload is handed back unchanged.
        MediaUploadInfo pending = new MediaUploadInfo();
        // An upload with a size and a duration but no upload response.
        pending.width = 1280;
        pending.height = 720;
        pending.duration = 5000L;
        Map<String, MediaUploadInfo> uploads = new HashMap<>();
        uploads.put("/v.mp4", pending);
        String richText = "{\"version\":\"1\",\"items\":[{\"type\":\"video\",\"data\":{\"videoURL\":\"/v.mp4\"}},"
                + "{\"type\":\"image\",\"data\":{\"url\":\"/i.jpg\"}}]}";
        plugin.replaceMedia(null, richText, uploads, callback);
        // substring(3) strips the ok: prefix added by onSuccess, leaving the returned rich-text
        // JSON.
        JSONArray items = new JSONObject(failure[0].substring(3)).getJSONArray("items");
        JSONObject video = items.getJSONObject(0).getJSONObject("data");
        assertEquals("/v.mp4", video.getString("videoURL"));
        assertEquals(1280, video.getInt("width"));
        assertEquals(5000, video.getInt("duration"));
        assertEquals("/i.jpg", items.getJSONObject(1).getJSONObject("data").getString("url"));
    }

    @Test
    public void anUnreadableStoredOriginalKeepsTheUploadsInTheRichText() throws Exception {
        // With this switch on, the message's stored original comes into play; here it is not JSON,
        // and the replacement must still succeed from the rich text passed in.
        GaeaConfigInterface.getInstance().updateSwitch("general", "rich_text_original", true, null);
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = "clip";
        Message message = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(param);
        // Stores text that is not rich text under the original's local extension key.
        message.messageContent().updateLocalAttachmentExtension("msg_trans_original", "not a rich text");
        MediaUploadInfo upload = new MediaUploadInfo();
        // A finished upload whose media id @v the video item must carry after replacement.
        upload.uploadResponse = new MediaUploadInfo.UploadResponse("https://media.example/v", "@v", null);
        Map<String, MediaUploadInfo> uploads = new HashMap<>();
        uploads.put("/v.mp4", upload);
        final String[] replaced = new String[1];

        new RichTextMediaReplacePlugin().replaceMedia(message,
                "{\"version\":\"1\",\"items\":[{\"type\":\"video\",\"data\":{\"videoURL\":\"/v.mp4\"}}]}",
                uploads, new Callback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        replaced[0] = data;
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(String data, int progress) {
                    }
                });

        assertNotNull(replaced[0]);
        JSONObject video = new JSONObject(replaced[0]).getJSONArray("items").getJSONObject(0).getJSONObject("data");
        // The unreadable original did not stop the replacement: the video now carries the upload's
        // media id.
        assertEquals("@v", video.getString("videoMediaId"));
    }

    @Test
    public void parsingWaitsForEveryMediaItemAndReadsNestedOnes() {
        final List<VideoItem> handed = new ArrayList<>();
        final RichTextModel[] result = new RichTextModel[1];
        final List<ReplaceMediaItemsCallback.MediaItemCallback> pending = new ArrayList<>();
        // The first item is a quote whose content nests a video, and the second is a top-level
        // video; both must reach replaceVideoItem, the nested one first.
        RichTextModel.parse("{\"items\":[{\"type\":\"quote\",\"data\":{\"content\":[{\"type\":\"video\",\"data\":{\"videoURL\":\"/q.mp4\"}}]}},"
                + "{\"type\":\"video\",\"data\":{\"videoURL\":\"/r.mp4\"}}]}", new ReplaceMediaItemsCallback() {
            @Override
            public void replaceImageItem(com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageItem item, MediaItemCallback callback) {
            }

            @Override
            public void replaceVideoItem(VideoItem item, MediaItemCallback callback) {
                // Each item and its callback are held so the test decides when each finishes.
                handed.add(item);
                pending.add(callback);
            }

            @Override
            public void onResult(RichTextModel model) {
                result[0] = model;
            }
        });
        assertEquals(2, handed.size());
        assertEquals("/q.mp4", handed.get(0).getData().getVideoURL());
        // Setting the media id before answering shows that the finished model carries the item's
        // changes.
        handed.get(0).getData().setVideoMediaId("@q");
        pending.get(0).onResult(handed.get(0));
        // Answering the same item twice counts once, so result stays null until the second video
        // answers.
        pending.get(0).onResult(handed.get(0));
        assertNull(result[0]);
        pending.get(1).onResult(handed.get(1));
        // onResult delivers the model only after every media item has answered.
        assertNotNull(result[0]);
        assertTrue(result[0].toString().contains("\"videoMediaId\":\"@q\""));
    }

    /**
     * Minimal chat page for the activity-result handler: it exposes the test's activity,
     * conversation, sender and camera action, reports rich input as enabled and the peer as valid,
     * and has no rich-input helper or panel.
     */
    private final class Host implements IChatMsgActivityResultHost {
        private final ChatMessageSender sender;

        Host(ChatMessageSender sender) {
            this.sender = sender;
        }

        @Override
        public ChatRichInputHelper getRichInputHelper() {
            return null;
        }

        @Override
        public RichInputPanel getRichInputPanel() {
            return null;
        }

        @Override
        public boolean isLocalContact() {
            return false;
        }

        @Override
        public void clearInputText() {
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public ChatMessageSender getChatMessageSender() {
            return sender;
        }

        @Override
        public Conversation getConversation() {
            return conversation;
        }

        @Override
        public String getImageFromCameraAction() {
            return CAMERA_ACTION;
        }

        @Override
        public boolean isRichInputEnable() {
            return true;
        }

        @Override
        public boolean isValidPeer() {
            return true;
        }

        @Override
        public void listViewForceToBottom(String reason) {
        }
    }
}
