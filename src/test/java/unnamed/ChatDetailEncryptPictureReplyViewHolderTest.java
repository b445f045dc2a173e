/*
 * Checks the reply view holder for encrypted pictures. After a received encrypted image is bound,
 * a tap should open the photo browser with saving and forwarding hidden and a fetcher tied to the
 * source message. After a non-image message is bound, the image view should have no drawable and
 * no click listener. Messages come from the IM engine's MessageBuilder, and each bind drains the
 * main looper so posted work runs before the asserts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkim.impls.DetailPhotoObjectsFetcher;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply view of an encrypted picture in a chat row. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailEncryptPictureReplyViewHolderTest {

    /**
     * Looks up the MessageBuilder service from IMEngine on each call. Both tests build their
     * messages through it.
     */
    private static MessageBuilder builder() {
        return IMEngine.getIMService(MessageBuilder.class);
    }

    /**
     * Creates the holder's view inside a FrameLayout row and binds the message with null as the
     * second argument. It then idles the main looper, so work posted during bind finishes before
     * the caller asserts.
     */
    private static ChatDetailEncryptPictureReplyViewHolder bound(Activity activity, Message message, boolean outgoing) {
        ChatDetailEncryptPictureReplyViewHolder holder = new ChatDetailEncryptPictureReplyViewHolder(activity);
        FrameLayout row = new FrameLayout(activity);
        row.addView(holder.createView(row));
        holder.bind(message, null, row, outgoing);
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    @Test
    public void tappingAReceivedPictureOpensItInTheBrowserWithoutSaving() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the message id of this message is checked later; the other arguments are passed as
        // they stand.
        Message picture = builder().buildEncryptImageMessage("/sdcard/secret.jpg", 2048, "secret.jpg", "hash", 1, 400, 300, 0);

        ChatDetailEncryptPictureReplyViewHolder holder = bound(activity, picture, false);
        // performClick runs the listener synchronously, and the shadow activity keeps the started
        // intent for reading.
        holder.contentImage.performClick();

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertTrue(browser.getBooleanExtra("save_to_phone_enter_hide", false));
        assertTrue(browser.getBooleanExtra("forward_enter_hide", false));
        // The fetcher travels as a Serializable extra, and its source message id must equal the
        // bound message's id.
        DetailPhotoObjectsFetcher fetcher = (DetailPhotoObjectsFetcher) browser.getSerializableExtra("photoList_fetcher");
        assertEquals(picture.messageId(), fetcher.getSourceMessageId());
    }

    @Test
    public void aReplyWithoutAnEncryptedPictureStaysGrayAndInert() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Message text = builder().buildTextMessage("hello");

        ChatDetailEncryptPictureReplyViewHolder holder = bound(activity, text, false);

        // A text message is the non-matching case: no listener and no drawable are expected, and
        // the click below must start nothing.
        assertFalse(holder.contentImage.hasOnClickListeners());
        assertNull(holder.contentImage.getDrawable());
        holder.contentImage.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
