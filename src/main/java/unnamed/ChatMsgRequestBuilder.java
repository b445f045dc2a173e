/*
 * Collects the parts of a picture-viewer request through chained setters and fixes them into a
 * Request when build is called. Any setter may be skipped: unset fields stay null or false, except
 * imageUrls, which starts as an empty list.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the request that opens the picture viewer on the pictures of one message (a rich text):
 * the message, the tapped picture, all pictures of the message, the shared-file info of the
 * message, where the tap came from.
 */
public final class ChatMsgRequestBuilder {
    /** A built request. */
    public static final class Request {
        public final Activity activity;
        public final Message message;
        public final String currentUrl;
        public final List<String> imageUrls;
        public final SpaceDo spaceInfo;
        public final String sourceId;
        public final boolean fromThreadParent;

        /**
         * Copies each builder field at build time. The request holds the same list object as the
         * builder, so two builds with no setImageUrls between them share one list.
         */
        Request(ChatMsgRequestBuilder builder) {
            activity = builder.activity;
            message = builder.message;
            currentUrl = builder.currentUrl;
            imageUrls = builder.imageUrls;
            spaceInfo = builder.spaceInfo;
            sourceId = builder.sourceId;
            fromThreadParent = builder.fromThreadParent;
        }
    }

    private Activity activity;
    private Message message;
    private String currentUrl;
    /**
     * Never null: it starts empty, and setImageUrls replaces a null argument with an empty list.
     */
    private List<String> imageUrls = new ArrayList<>();
    private SpaceDo spaceInfo;
    private String sourceId;
    private boolean fromThreadParent;

    /**
     * Private, so instances come only from newBuilder.
     */
    private ChatMsgRequestBuilder() {
    }

    public static ChatMsgRequestBuilder newBuilder() {
        return new ChatMsgRequestBuilder();
    }

    public ChatMsgRequestBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ChatMsgRequestBuilder setMessage(Message message) {
        this.message = message;
        return this;
    }

    public ChatMsgRequestBuilder setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        return this;
    }

    public ChatMsgRequestBuilder setImageUrls(List<String> imageUrls) {
        // Copied, so later changes to the caller's list do not reach the builder or any request
        // built afterwards.
        this.imageUrls = imageUrls == null ? new ArrayList<>() : new ArrayList<>(imageUrls);
        return this;
    }

    public ChatMsgRequestBuilder setSpaceInfo(SpaceDo spaceInfo) {
        this.spaceInfo = spaceInfo;
        return this;
    }

    public ChatMsgRequestBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public ChatMsgRequestBuilder setFromThreadParent(boolean fromThreadParent) {
        this.fromThreadParent = fromThreadParent;
        return this;
    }

    /**
     * The builder stays usable after build; each call makes a new Request from the fields as they
     * are now.
     */
    public Request build() {
        return new Request(this);
    }
}
