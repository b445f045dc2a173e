/*
 * Robolectric tests that open a group chat from the Messages tab and check the row showing a text
 * message. The group is seeded in the fixture's in-memory IM store through groupWith. rowText lays
 * out the whole window and finds the row's content TextView. tap turns a range of character
 * offsets into a touch at their middle, and the link tests then read the next started activity.
 * The emotion tests write a default emotion package to disk, send text through the input box, and
 * collect the codes covered by the row's image spans.
 */
package com.alibaba.android.dingtalkim.chatv2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionLocalObject;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionUtils;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;
import com.alibaba.android.dingtalkim.session.HomeChat;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.EmotionFileUtils;
import unnamed.EmotionImageSpan;
import unnamed.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A chat's text rows, opened from the Messages tab: their links open when tapped, their emotions show as pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTextRowsTest {
    /**
     * The link starts at offset 13, the index of "https", so the first thirteen characters give
     * the tap-beside-the-link test plain text to hit.
     */
    private static final String LINKED = "Notes are at https://docs.example.com/notes for Friday";

    /**
     * Runs before each test, so every conversation and screen below is built by a signed-in
     * fixture.
     */
    @Before
    public void signIn() {
        ChatPageFixture.signIn();
    }

    /** Lee's group with a member's message in it. */
    private static Message groupWith(String title, String fromMember) throws Exception {
        Message received = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(fromMember);
        // The group is created here under the given title, so the Messages tab later lists it and
        // HomeChat.open can find it by that title.
        received.sendTo(ChatPageFixture.group(title, false), null);
        // The in-memory IM store keeps what this device sends: the member's message gets its sender as it would arrive.
        Field sender = Message.class.getDeclaredField("senderId");
        // setAccessible must come first; otherwise setLong on a field the test cannot reach throws
        // IllegalAccessException.
        sender.setAccessible(true);
        sender.setLong(received, 7001L);
        return received;
    }

    /** The row text showing exactly the text, laid out. */
    private static TextView rowText(ChatMsgActivityV2 chat, String text) {
        View root = chat.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi, where one dp is two
        // pixels. Without measure and layout the TextView has no Layout, and tap would read null
        // from getLayout.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        TextView view = (TextView) ChatPageFixture.viewWithText(chat.findViewById(R.id.chat_msg_list_view), text);
        // Checking the id makes sure the matched view is the message's content text, not some
        // other view in the list showing the same words.
        assertEquals(R.id.chatting_content_tv, view.getId());
        return view;
    }

    /** A finger's tap on the middle of the characters start..end of the text view. */
    private static void tap(TextView view, int start, int end) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(start);
        // Layout positions leave out padding, so the left padding is added back. For "https" at
        // 13..18 this is the midpoint of the starts of characters 13 and 17. Only the start's line
        // is used, so the range must sit on one line.
        float x = (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(end - 1)) / 2
                + view.getTotalPaddingLeft();
        // Vertical middle of that line, shifted by the top padding into view coordinates.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A press and a release at the same point, 50 ms apart, make a tap rather than a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handling and any activity start it posts run before the test reads the
        // result.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aTapOnALinkInATextOpensItsPage() throws Exception {
        groupWith("Docs chat", LINKED);
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Docs chat");

        int start = LINKED.indexOf("https");
        tap(rowText(chat, LINKED), start, start + "https".length());

        // Returns and removes the next intent the activity started, or null when none was started.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertNotNull(opened);
        // The opened page receives only the link, without the surrounding words, under the "url"
        // extra.
        assertEquals("https://docs.example.com/notes", opened.getStringExtra("url"));
    }

    @Test
    public void aTapBesideTheLinkOpensNothing() throws Exception {
        groupWith("Docs corner", LINKED);
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Docs corner");

        // Taps the middle of offsets 0..5, the word "Notes", which holds no link.
        tap(rowText(chat, LINKED), 0, "Notes".length());

        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void mentionsOfIdsThatBeginAlikeShowTheirOwnNames() throws Exception {
        // Id 71 begins with the digits of id 7, and the insertion order keeps 7 first. A
        // replacement that matched "@7" inside "@71" would show "@Ann1" instead of "@Bo".
        Map<Long, String> mentions = new LinkedHashMap<>();
        mentions.put(7L, "Ann");
        mentions.put(71L, "Bo");
        // The names are attached to the message groupWith returns, before the chat is opened and
        // its row is built.
        IMEngine.getIMService(MessageBuilder.class).appendAtOpenIdInfo(groupWith("Map club", "@7 and @71 bring maps"), mentions);
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), "Map club");

        // rowText itself asserts: the row must show exactly this text in the content view.
        rowText(chat, "@Ann and @Bo bring maps");
    }

    @Test
    public void sentEmotionCodesShowAsTheirPictures() throws Exception {
        // Both codes are in the package, so each gets a picture, in the order the spans are
        // returned.
        assertEquals(Arrays.asList("[Wave]", "[Kite]"), pictures("Kite day", "[Wave][Kite]"));
    }

    @Test
    public void aCodeNoEmotionHasStaysText() throws Exception {
        // [Nope] is not in the package, so it stays as plain characters and only [Wave] gets a
        // span.
        assertEquals(Arrays.asList("[Wave]"), pictures("Kite night", "[Wave][Nope]"));
    }

    /** Sends the text in the chat from the Messages tab, the board's emotions being [Wave] and [Kite]: the codes its row shows as pictures. */
    private static List<String> pictures(String title, String text) throws Exception {
        // The package must be on disk and reloaded before the chat renders the sent row.
        keepEmotionPackage("wave", "[Wave]", "kite", "[Kite]");
        // A seed message makes the chat exist in the Messages tab; its text differs from the one
        // sent so rowText cannot match it.
        groupWith(title, "Windy today");
        ChatMsgActivityV2 chat = HomeChat.open(SessionListScreen.open(), title);
        EditText edit = chat.findViewById(R.id.rich_edit_text);
        edit.requestFocus();
        edit.setText(text);
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        // The count before sending lets the wait below tell when the new row has arrived.
        int before = list.getAdapter().getItemCount();
        chat.findViewById(R.id.rich_input_toolbar_send).performClick();
        // The chat sends a text on its own thread: wait for its row.
        ChatPageFixture.waitFor(() -> list.getAdapter().getItemCount() > before);

        Spanned shown = (Spanned) rowText(chat, text).getText();
        List<String> codes = new ArrayList<>();
        // Each span must carry a loaded drawable; the characters it covers are the emotion code,
        // such as "[Wave]".
        for (EmotionImageSpan span : shown.getSpans(0, shown.length(), EmotionImageSpan.class)) {
            assertNotNull(span.getDrawable());
            codes.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        }
        return codes;
    }

    /** The default emotion package this device downloaded before, of the (id, code) pairs, each with its picture. */
    private static void keepEmotionPackage(String... idsAndCodes) throws Exception {
        // JsonUtils serialises this object chain: the local object, its result, and the default
        // emotion holding version 3 and the emotion list.
        EmotionLocalObject local = new EmotionLocalObject();
        local.emotionResultObject = new EmotionResultObject();
        local.emotionResultObject.defaultEmotion = new DefaultEmotionObject();
        local.emotionResultObject.defaultEmotion.version = 3L;
        local.emotionResultObject.defaultEmotion.defaultEmotionList = new ArrayList<>();
        // The pictures go where version "3" unpacks, matching the version 3 set just above.
        File dir = new File(DefaultEmotionUtils.getUnzipPath("3"));
        dir.mkdirs();
        // Steps over (id, code) pairs. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < idsAndCodes.length; i += 2) {
            DefaultEmotion emotion = new DefaultEmotion();
            emotion.emotionId = idsAndCodes[i];
            emotion.name = idsAndCodes[i + 1];
            local.emotionResultObject.defaultEmotion.defaultEmotionList.add(emotion);
            // Each picture is named after the emotion's id, for example "wave.png".
            try (FileOutputStream out = new FileOutputStream(new File(dir, emotion.emotionId + ".png"))) {
                Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
                // The first emotion's picture is filled with one colour and every later one with
                // another.
                picture.eraseColor(i == 0 ? 0xFFFFB300 : 0xFF1E88E5);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        File kept = new File(EmotionFileUtils.getFileName());
        // The parent directories must exist, or FileOutputStream throws FileNotFoundException.
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(JsonUtils.toJson(local).getBytes(StandardCharsets.UTF_8));
        }
        // Runs after both the pictures and the package file are written, so the refreshed list
        // sees them.
        DefaultEmotionHelper.getInstance().refreshEmotionList2();
    }
}
