/*
 * Checks EditMsgDraftUtils, which stores an EditMsgDraftModel against a Message built by the IM
 * engine's MessageBuilder. hasEditDraft and getEditDraft read back what setEditDraft stored, and
 * clearEditDraft removes it so the getter returns null. A draft whose text is empty does not
 * overwrite one already set.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chat.editmsg.EditMsgDraftModel;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The unsent edit of a sent message, kept with the message until it is sent or dropped. */
@RunWith(RobolectricTestRunner.class)
public class EditMsgDraftUtilsTest {

    private static Message sentMessage() {
        // Each call builds a new message, so a draft set in one test is never seen by another.
        return IMEngine.getIMService(MessageBuilder.class).buildTextMessage("see you at 10");
    }

    @Test
    public void aDraftIsKeptWithTheMessageUntilCleared() {
        Message message = sentMessage();
        assertFalse(EditMsgDraftUtils.hasEditDraft(message));

        EditMsgDraftUtils.setEditDraft(message, new EditMsgDraftModel("see you at 11"));

        assertTrue(EditMsgDraftUtils.hasEditDraft(message));
        assertEquals("see you at 11", EditMsgDraftUtils.getEditDraft(message).getRichEditText());

        EditMsgDraftUtils.clearEditDraft(message);

        assertFalse(EditMsgDraftUtils.hasEditDraft(message));
        assertNull(EditMsgDraftUtils.getEditDraft(message));
    }

    @Test
    public void anEmptyDraftLeavesTheEarlierOne() {
        Message message = sentMessage();
        EditMsgDraftUtils.setEditDraft(message, new EditMsgDraftModel("see you at 11"));

        // An empty draft is ignored rather than clearing the draft; clearEditDraft is what removes
        // one.
        EditMsgDraftUtils.setEditDraft(message, new EditMsgDraftModel(""));

        assertEquals("see you at 11", EditMsgDraftUtils.getEditDraft(message).getRichEditText());
    }
}
