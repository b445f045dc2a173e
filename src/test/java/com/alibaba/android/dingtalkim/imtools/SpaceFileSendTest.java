/*
 * Checks the chat sender's space-file send: an accepted file becomes a custom message whose
 * extension carries its name, type, size and space id, and an empty file is refused with a toast.
 * Each test signs in through the chat page fixture and makes its file in a temporary folder. It
 * then calls sendSpaceFile and idles the main looper before reading the group's latest message or
 * toast.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A file of the device sent into a chat through the space, once the chat's space is known. */
@RunWith(RobolectricTestRunner.class)
public class SpaceFileSendTest {
    /**
     * Gives each test a fresh directory, removed afterwards, for the files it sends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void signIn() {
        ChatPageFixture.signIn();
    }

    /**
     * Writes exactly size zero bytes, so the expected size is known: 3000 gives a fileSize of
     * 3000, and 0 gives an empty file.
     */
    private File file(String name, int size) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void theFileGoesOutAsASpaceFileWithItsNameAndSize() throws Exception {
        Conversation team = ChatPageFixture.group("Plover team", false);

        // sendSpaceFile returns true when it accepts the file; the message is read only after the
        // main looper has run.
        assertTrue(new ChatMessageSender(team).sendSpaceFile("s-7", file("Plan.pdf", 3000).getAbsolutePath(), false, false, null));
        ShadowLooper.idleMainLooper();

        Message sent = team.latestMessage();
        Map<String, String> values = ((MessageContent.CustomMessageContent) sent.messageContent()).extension();
        assertEquals("Plan.pdf", values.get("fileName"));
        // fileType is the name's extension without the dot, so Plan.pdf gives pdf.
        assertEquals("pdf", values.get("fileType"));
        // The size is stored as the decimal string of the byte count.
        assertEquals("3000", values.get("fileSize"));
        assertEquals("s-7", values.get("spaceId"));
    }

    @Test
    public void anEmptyFileIsNotSentAndTheUserIsTold() throws Exception {
        Conversation team = ChatPageFixture.group("Plover team", false);
        // Kept to show afterwards that the refused send added nothing to the conversation.
        Message before = team.latestMessage();

        // A zero-byte file is refused at once with false.
        assertFalse(new ChatMessageSender(team).sendSpaceFile("s-7", file("empty.txt", 0).getAbsolutePath(), false, false, null));
        ShadowLooper.idleMainLooper();

        assertEquals(before, team.latestMessage());
        // The toast must be the empty-file string formatted with the file's name.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dt_im_upload_empty_file, "empty.txt"),
                ShadowToast.getTextOfLatestToast());
    }
}
