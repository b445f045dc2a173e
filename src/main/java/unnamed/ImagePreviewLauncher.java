/*
 * Both launch forms build a list of picture addresses, a message-id array of the same length where
 * slot i belongs to picture i, and a start index, then pass them to Navigator, which puts them
 * into the intent for ROUTE. The launch result is Navigator's result, or false when there is
 * nothing to open from.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture viewer on a chat's image messages, at the one the user tapped: the viewer
 * gets the conversation, the pictures' addresses and message ids, and where to start.
 */
public final class ImagePreviewLauncher {
    public static final String ROUTE = "https://qr.chatapp.example/im/album_preview.html";
    public static final String EXTRA_URLS = "image_urls";
    public static final String EXTRA_MESSAGE_IDS = "message_ids";
    public static final String EXTRA_INDEX = "current_index";
    public static final String EXTRA_ENCRYPTED = "encrypted";

    private ImagePreviewLauncher() {
    }

    public static boolean launch(Activity activity, Conversation conversation, Message current, List<Message> images) {
        // The plain form still sends EXTRA_ENCRYPTED, as false.
        return launch(activity, conversation, current, images, false);
    }

    /** Opens the viewer on the pictures of one message (a rich text), at the tapped one. */
    public static boolean launch(ChatMsgRequestBuilder.Request request) {
        // A finishing or absent activity stops the launch before any navigation, returning false.
        if (request == null || request.activity == null || request.activity.isFinishing()) {
            return false;
        }
        final ArrayList<String> urls = new ArrayList<>(request.imageUrls);
        // With no address list, the tapped address alone becomes the list.
        if (urls.isEmpty() && request.currentUrl != null) {
            urls.add(request.currentUrl);
        }
        // indexOf gives -1 when the tapped address is not in the list, which is clamped to the
        // first picture; for [a, b] with current c, the start is 0.
        final int startIndex = Math.max(urls.indexOf(request.currentUrl), 0);
        final long[] ids = new long[urls.size()];
        // Every picture here comes from the one message, so all slots carry its id, or 0 without a
        // message.
        java.util.Arrays.fill(ids, request.message == null ? 0L : request.message.messageId());
        final Conversation conversation = request.message == null ? null : request.message.conversation();
        return new Navigator(request.activity).to(ROUTE, (Intent intent) -> {
            intent.putExtra("conversation", conversation);
            intent.putStringArrayListExtra(EXTRA_URLS, urls);
            intent.putExtra(EXTRA_MESSAGE_IDS, ids);
            intent.putExtra(EXTRA_INDEX, startIndex);
            return intent;
        });
    }

    /** As launch, telling the viewer whether the pictures are end-to-end encrypted. */
    static boolean launch(Activity activity, final Conversation conversation, Message current, List<Message> images,
            final boolean encrypted) {
        if (activity == null || activity.isFinishing() || current == null) {
            return false;
        }
        // A null or empty list shows only the current message.
        List<Message> list = images == null || images.isEmpty() ? java.util.Collections.singletonList(current) : images;
        final ArrayList<String> urls = new ArrayList<>();
        final long[] ids = new long[list.size()];
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            Message message = list.get(i);
            MessageContent content = message == null ? null : message.messageContent();
            // A message without media content still adds an entry (null), so the addresses stay
            // aligned with ids.
            urls.add(content instanceof MessageContent.MediaContent ? ((MessageContent.MediaContent) content).url() : null);
            ids[i] = message == null ? 0L : message.messageId();
            // The match is by reference; a current message missing from the list leaves the start
            // at 0.
            if (message == current) {
                index = i;
            }
        }
        final int startIndex = index;
        return new Navigator(activity).to(ROUTE, (Intent intent) -> {
            intent.putExtra("conversation", conversation);
            intent.putStringArrayListExtra(EXTRA_URLS, urls);
            intent.putExtra(EXTRA_MESSAGE_IDS, ids);
            intent.putExtra(EXTRA_INDEX, startIndex);
            intent.putExtra(EXTRA_ENCRYPTED, encrypted);
            return intent;
        });
    }
}
