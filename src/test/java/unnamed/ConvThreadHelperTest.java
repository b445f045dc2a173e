/*
 * Checks thread rules in ConvThreadHelper. The recall confirmation dialog must run exactly one of
 * its two actions and must not appear for a finishing activity. Each forward mode accepts only
 * certain message kinds. A message outside a thread has set rules for forwarding, closing and list
 * membership. The dialog is read back through the activity's fragment manager under a fixed tag
 * once the main looper has drained.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Thread rules of the chat: the recall confirmation and which messages a forward mode takes. */
@RunWith(RobolectricTestRunner.class)
public class ConvThreadHelperTest {

    private static MessageBuilder builder() {
        return IMEngine.getIMService(MessageBuilder.class);
    }

    /**
     * Shows the dialog and drains the main looper so the fragment transaction commits. It returns
     * the AlertDialog held by the "DtAlertDialogFragment" fragment, or null when no such fragment
     * was added.
     */
    private static AlertDialog showRecall(DingtalkBaseActivity activity, Runnable confirm, Runnable other) {
        ConvThreadHelper.INSTANCE.showRecallConfirmDialog(activity, confirm, other);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DtAlertDialogFragment");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void confirmingARecallRunsOnlyTheRecall() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        AtomicInteger recalled = new AtomicInteger();
        AtomicInteger keptOpen = new AtomicInteger();

        AlertDialog dialog = showRecall(activity, recalled::incrementAndGet, keptOpen::incrementAndGet);
        // The positive button runs the confirm action, and idling afterwards lets the dismissal
        // and its callbacks finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming must close the dialog and run only the first Runnable, exactly once.
        assertFalse(dialog.isShowing());
        assertEquals(1, recalled.get());
        assertEquals(0, keptOpen.get());
    }

    @Test
    public void cancellingARecallRunsTheOtherActionInstead() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        AtomicInteger recalled = new AtomicInteger();
        AtomicInteger keptOpen = new AtomicInteger();

        AlertDialog dialog = showRecall(activity, recalled::incrementAndGet, keptOpen::incrementAndGet);
        // The negative button runs the second Runnable and leaves the recall untouched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, recalled.get());
        assertEquals(1, keptOpen.get());
    }

    @Test
    public void aClosedScreenShowsNoRecallConfirmation() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        // finish() marks the activity as finishing before the dialog is requested. The expected
        // result is no fragment and neither action run.
        activity.finish();
        AtomicInteger calls = new AtomicInteger();

        assertNull(showRecall(activity, calls::incrementAndGet, calls::incrementAndGet));
        assertEquals(0, calls.get());
    }

    @Test
    public void forwardModesTakeTheMessageKindsTheyAllow() {
        Message picture = builder().buildImageMessage("/sdcard/a.jpg", "a.jpg", 1024, 1, 0);
        Message text = builder().buildTextMessage("hello");

        // Mode 2 takes media, files, cards, links and other forwardable messages; mode 4 any.
        assertTrue(ConvThreadHelper.canForwardMessageInMode(2, picture));
        assertTrue(ConvThreadHelper.canForwardMessageInMode(4, text));
        // No message for mode 2, or a mode that takes nothing.
        assertFalse(ConvThreadHelper.canForwardMessageInMode(2, null));
        assertFalse(ConvThreadHelper.canForwardMessageInMode(3, picture));
    }

    @Test
    public void aMessageOutsideAThreadIsNeitherForwardedAsThreadNorFollowed() {
        Message text = builder().buildTextMessage("hello");

        // A plain text message is not in a thread: it is neither forwardable as a thread nor
        // treated as closed.
        assertFalse(ConvThreadHelper.canForwardMessage(text));
        assertFalse(ConvThreadHelper.INSTANCE.isThreadClosed(text));
        // With the same true flag, the Default page type takes the message but ConvThreadFollowing
        // does not.
        assertTrue(ConvThreadHelper.INSTANCE.shouldAddMessage(
                com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType.Default, true, text));
        assertFalse(ConvThreadHelper.INSTANCE.shouldAddMessage(
                com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType.ConvThreadFollowing, true, text));
    }
}
