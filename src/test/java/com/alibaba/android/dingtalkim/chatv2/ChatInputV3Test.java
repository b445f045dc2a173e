/*
 * Drives the chat page's v3 input under Robolectric. Before each test, three user switches set
 * through GaeaConfigInterface turn on the v3 input box, its add-app key and the add-app sheet.
 * Each test creates a group holding one text message, opens it from the Messages tab, and clicks
 * views. It advances the main looper's clock with idle() so posted and delayed work runs. Typing
 * goes through typeInto, which announces a keyboard because none is drawn. Sending runs on the
 * chat's own thread, so the tests poll with ChatPageFixture.waitFor until the sent row appears.
 * The emotion tests borrow ChatMsgActivityV2Test's helpers to keep the default emotion package and
 * to find the board.
 */
package com.alibaba.android.dingtalkim.chatv2;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.session.HomeChat;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.flash.home.FlashHomeActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's v3 input (the input-box v3 switch on), opened from the Messages tab: its "+" key
 * opens the add-app sheet, whose Minutes row opens the minutes home; a typed text is sent, with an
 * emotion from the emotion board too, whose delete key takes the last emotion away.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputV3Test {

    @Before
    public void signInWithTheV3Input() {
        ChatPageFixture.signIn();
        // The switches are set before any chat is opened, so they are already in place when the
        // page builds its input.
        GaeaConfigInterface.getInstance().setUserBoolean("im", "enable_input_box_revamp_v3_0709_android", true, null);
        GaeaConfigInterface.getInstance().setUserBoolean("im", "enable_v3_add_app_android", true, null);
        GaeaConfigInterface.getInstance().setUserBoolean("im", "enable_add_app_sheet_android", true, null);
    }

    private static void idle(long millis) {
        // idleFor moves Robolectric's clock forward and runs delayed tasks that fall due within
        // that time, not only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Home, Messages tab, a tap on the row of a new group with one message: the chat it opens. */
    private static ChatMsgActivityV2 openFromMessagesTab(String title) {
        Conversation group = ChatPageFixture.group(title, false);
        // The one message, "Agenda?", is the first row that blankTextIsNotSent later expects.
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("Agenda?").sendTo(group, null);
        return HomeChat.open(SessionListScreen.open(), title);
    }

    /**
     * Collects the chatting_content_tv text of each row and skips rows without that view. The tall
     * layout makes every message row a child.
     */
    private static List<String> rowTexts(ChatMsgActivityV2 chat) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100_000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.chatting_content_tv);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void plusOpensTheSheetAndItsMinutesRowOpensTheMinutesHome() {
        ChatMsgActivityV2 chat = openFromMessagesTab("V3 sprint");
        View plus = chat.findViewById(R.id.v3_btn_add_app);
        assertTrue(plus.isShown());

        plus.performClick();
        // 300 ms lets the sheet finish showing before the latest dialog is read.
        idle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ArrayList<View> rows = new ArrayList<>();
        // The Minutes row is found by its visible title text, and the first match is tapped.
        sheet.getWindow().getDecorView().findViewsWithText(rows, chat.getString(R.string.dt_flash_minutes_title), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        idle(300);

        // Choosing a row dismisses the sheet, and the next started activity is the minutes home.
        assertFalse(sheet.isShowing());
        assertTrue(ChatPageFixture.startNext(chat) instanceof FlashHomeActivity);
    }

    @Test
    public void aSecondTapOnPlusClosesTheSheetAndOpensNothing() {
        ChatMsgActivityV2 chat = openFromMessagesTab("V3 design");
        View plus = chat.findViewById(R.id.v3_btn_add_app);
        plus.performClick();
        idle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();

        // A second tap on plus while the sheet is showing closes it, and no activity is started.
        plus.performClick();
        idle(300);

        assertFalse(sheet.isShowing());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void anOpenAskedWhileTheWindowHasNoFocusHappensWhenTheFocusComesBack() {
        ChatMsgActivityV2 chat = openFromMessagesTab("V3 focus");
        RichInputPanel panel = chat.findViewById(R.id.chat_msg_rich_input_panel);
        ViewRootImpl window = chat.getWindow().getDecorView().getViewRootImpl();
        // Focus is dropped through the view root, as happens when another window takes it.
        window.windowFocusChanged(false);
        idle(100);
        // The open is requested while the window has no focus. The panel stays inactive until
        // focus returns, and it becomes active within 300 ms after that.
        panel.openInputPanel(0L);
        assertFalse(panel.isActiveState());

        window.windowFocusChanged(true);
        idle(300);
        assertTrue(panel.isActiveState());
    }

    /** A tap in the text with the keyboard coming up (the host draws no keyboard: it is announced). */
    private static EditText typeInto(ChatMsgActivityV2 chat, String text) {
        // The click and requestFocus put the caret in the text. onKeyboardShow tells the panel the
        // keyboard is up, as a device would. setText then runs the panel's text watchers, and the
        // idle lets their work settle.
        EditText edit = chat.findViewById(R.id.rich_edit_text);
        edit.performClick();
        edit.requestFocus();
        ((RichInputPanel) chat.findViewById(R.id.chat_msg_rich_input_panel)).onKeyboardShow();
        edit.setText(text);
        idle(200);
        return edit;
    }

    @Test
    public void aTypedTextIsSentWithTheSendKeyThatTakesThePlaceOfPlus() throws InterruptedException {
        ChatMsgActivityV2 chat = openFromMessagesTab("V3 budget");
        EditText edit = typeInto(chat, "Numbers by Friday");
        View send = chat.findViewById(R.id.v3_btn_send);
        assertTrue(send.isShown());
        // While the box holds text, the send key takes plus's place; the two are never shown
        // together.
        assertFalse(chat.findViewById(R.id.v3_btn_add_app).isShown());

        send.performClick();
        // The chat sends a text on its own thread: wait (at most 10 s) for its row.
        ChatPageFixture.waitFor(() -> rowTexts(chat).contains("Numbers by Friday"));

        // After sending, the box is emptied and plus comes back.
        assertEquals("", edit.getText().toString());
        assertTrue(rowTexts(chat).contains("Numbers by Friday"));
        assertTrue(chat.findViewById(R.id.v3_btn_add_app).isShown());
    }

    /** A tap on the open board's only emotion, [Smile], puts it in at the caret. */
    private static void pickEmotion(ChatMsgActivityV2 chat) {
        EmotionGridView board = ChatMsgActivityV2Test.findBoard(chat.getWindow().getDecorView());
        // Laying the board out at 720 by 400 creates its item views, so the first one can be
        // clicked.
        board.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 720, 400);
        board.performItemClick(board.getChildAt(0), 0, 0);
        idle(200);
    }

    @Test
    public void wordsWithAnEmotionKeepTheSendKeyAndAreSent() throws Exception {
        ChatMsgActivityV2Test.keepDefaultEmotionPackage();
        ChatMsgActivityV2 chat = openFromMessagesTab("V3 party");
        EditText edit = typeInto(chat, "Cake at three ");
        // Puts the caret at the end, so the emotion lands after the trailing space and gives "Cake
        // at three [Smile]".
        edit.setSelection(edit.length());
        chat.findViewById(R.id.v3_btn_emotion).performClick();
        idle(300);
        pickEmotion(chat);
        assertEquals("Cake at three [Smile]", edit.getText().toString());
        View send = chat.findViewById(R.id.v3_btn_send);
        assertTrue(send.isShown());

        send.performClick();
        ChatPageFixture.waitFor(() -> rowTexts(chat).contains("Cake at three [Smile]"));

        assertEquals("", edit.getText().toString());
    }

    @Test
    public void emotionsPickedBeforeTheTextIsTappedGetTheSendKeyAndTheBoardsDeleteKeyTakesThemAway() throws Exception {
        ChatMsgActivityV2Test.keepDefaultEmotionPackage();
        ChatMsgActivityV2 chat = openFromMessagesTab("V3 retro");
        // The text box is never tapped here, so the emotions are picked with no keyboard
        // announced.
        EditText edit = chat.findViewById(R.id.rich_edit_text);
        chat.findViewById(R.id.v3_btn_emotion).performClick();
        idle(300);
        pickEmotion(chat);
        pickEmotion(chat);
        ArrayList<View> keys = new ArrayList<>();
        // The delete key is found by its text anywhere in the window.
        chat.getWindow().getDecorView().findViewsWithText(keys, chat.getString(R.string.dt_emotion_delete), View.FIND_VIEWS_WITH_TEXT);
        View delete = keys.get(0);
        assertTrue(delete.isShown());
        assertTrue(delete.isEnabled());
        assertTrue(chat.findViewById(R.id.v3_btn_send).isShown());
        assertFalse(chat.findViewById(R.id.v3_btn_add_app).isShown());

        // Each delete removes one whole [Smile] token rather than one character. Two taps clear
        // "[Smile][Smile]", and the key is disabled once the box is empty.
        delete.performClick();
        idle(200);
        assertEquals("[Smile]", edit.getText().toString());
        delete.performClick();
        idle(200);
        assertEquals("", edit.getText().toString());
        assertFalse(delete.isEnabled());
    }

    @Test
    public void blankTextIsNotSent() throws InterruptedException {
        ChatMsgActivityV2 chat = openFromMessagesTab("V3 hiring");
        // Three spaces: the send key is pressed, yet nothing may go out.
        typeInto(chat, "   ");

        chat.findViewById(R.id.v3_btn_send).performClick();
        // Texts go out one after another on the chat's sending thread: a sent blank would show before the next text.
        typeInto(chat, "Interviews on Monday");
        chat.findViewById(R.id.v3_btn_send).performClick();
        ChatPageFixture.waitFor(() -> rowTexts(chat).contains("Interviews on Monday"));

        // Only the setup message and the real text appear; no blank row came between them.
        assertEquals(Arrays.asList("Agenda?", "Interviews on Monday"), rowTexts(chat));
    }
}
