/*
 * Robolectric tests that drive the chat screen through its real views and the in-memory IM store
 * behind it. Each test signs in a local user and seeds a conversation, mostly through groupWith.
 * It then opens the chat, either by tapping its row on the home screen's Messages tab or by
 * building the activity from an intent, and acts through clicks, typed text and touch events.
 * Checks cover the visible message rows, the stored messages, or both. Much of the work is posted
 * to the main looper or finished on other threads, so the helpers alternate looper idling with
 * real sleeps. The voice tests install a silent microphone source and SpeechRecognizerStandIn, and
 * must remove both in a finally block.
 */
package com.alibaba.android.dingtalkim.chatv2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoiceInputTranscribeView;
import com.alibaba.android.dingtalkim.rpc.SpeechRecognizerStandIn;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionLocalObject;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import unnamed.EmotionFileUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionUtils;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.LoginHelper;
import unnamed.MessageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen, opened from the Messages tab: its header, messages and input area, sending a
 * text and an emotion.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityV2Test {
    /**
     * Holds every controller that openFromMessagesTab or a test builds, in build order, so
     * closeScreens can destroy each one. aMessageArrivingAfterTheChatClosedIsStored tears its own
     * screen down and so does not add it here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Runs before every test, so each screen opens with a signed-in local user whose id is 42.
     */
    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    @After
    public void closeScreens() {
        // Walks the list backwards so a chat screen is paused, stopped and destroyed before the
        // home screen that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    /**
     * Advances the paused main looper by 50 ms of looper time, then sleeps 10 ms of real time so
     * background threads can post their results. It repeats until the wall clock passes the end.
     * The loop always runs at least once, even for 0 ms. For 1000 ms it makes at most about a
     * hundred rounds, so looper time can run several seconds ahead of real time.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** A group of the user with two members and its messages (the first from a member). */
    private static Conversation groupWith(String title, String fromMember, String own) throws Exception {
        // A one-element array lets the anonymous callback hand back the conversation, since the
        // callback may only capture a final local. If creation reports onException, made[0] stays
        // null.
        final Conversation[] made = new Conversation[1];
        // Creates a conversation with the given title, the type value 2 and the two member ids
        // 7001 and 7002. createChat in theFirstTextSentInAnEmptyChatShowsAtOnce uses the same
        // values.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                made[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, title, null, null, 2, 7001L, 7002L);
        // The creation callback is delivered through the main looper, so it must run before
        // made[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        Message received = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(fromMember);
        received.sendTo(made[0], null);
        // The in-memory IM store keeps what this device sends; a member's message is one it
        // received, which the stand-in has no server for: its sender is set as it would arrive.
        Field sender = Message.class.getDeclaredField("senderId");
        sender.setAccessible(true);
        // The field is written by reflection on Message's declared senderId, so renaming that
        // field makes this throw NoSuchFieldException.
        sender.setLong(received, 7001L);
        // The own message is sent after the member's message, so the stored order is fromMember,
        // then own. A text sent later in a test is therefore at index 2.
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage(own).sendTo(made[0], null);
        // Lets both sends settle before the conversation is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return made[0];
    }

    /** Home, Messages tab, a tap on the conversation: the chat screen the tap starts. */
    private ChatMsgActivityV2 openFromMessagesTab(String title) throws Exception {
        // setup drives the home activity through create, start and resume, so its views exist and
        // are attached.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(home);
        ViewGroup tabBar = home.get().findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Each tab-bar child is cast to TextView and compared by its exact label. Every child
            // labelled Messages is clicked.
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        // Gives the tab switch and the conversation list a second to load.
        idle(1000);
        View content = home.get().findViewById(R.id.home_content);
        // Without this layout pass, rows beyond one screen's height are not bound, and the text
        // search below would miss them.
        layOutAllRows(content);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the title, ignoring case. That is
        // why an exact comparison follows.
        content.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Conversations other tests made stay in the in-memory IM store: the row titled exactly so.
        View row = null;
        // When several views carry exactly the title, the last one in tree order is used.
        for (View view : found) {
            if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
                row = view;
            }
        }
        assertNotNull(row);
        // Climbs from the title text to the list item itself, the direct child of the
        // RecyclerView, whose click is what opens the chat.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric records the started intent instead of launching it. The chat is built from
        // that intent, so it receives exactly the extras the tap supplied.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ChatMsgActivityV2.class.getName(), started.getComponent().getClassName());
        ActivityController<ChatMsgActivityV2> chat = Robolectric.buildActivity(ChatMsgActivityV2.class, started).setup();
        controllers.add(chat);
        idle(500);
        // Lays out every list in the chat window so all message rows are bound before any
        // assertion.
        layOutAllRows(chat.get().getWindow().getDecorView());
        return chat.get();
    }

    private static void layOutAllRows(View view) {
        if (view instanceof RecyclerView) {
            // Uses the view's current width, or 720 px if it has not been laid out yet. The height
            // is fixed at 100 000 px, exactly, so every row fits and is bound.
            int width = view.getWidth() > 0 ? view.getWidth() : 720;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, 100_000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutAllRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Returns the visible message-content texts of the chat list in view-tree order, which is
     * top-to-bottom list order. The list is laid out again first, so rows added since opening are
     * included.
     */
    private static List<String> rowTexts(ChatMsgActivityV2 chat) {
        View list = chat.findViewById(R.id.chat_msg_list_view);
        layOutAllRows(list);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown requires the view and all its ancestors to be visible, so hidden content views
        // in bound rows are skipped.
        if (view instanceof TextView && view.getId() == R.id.chatting_content_tv && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Reads up to 100 messages starting from a null anchor. The list is filled only if onSuccess
     * runs during the idle below. On onException the list comes back empty. The tests index it in
     * sending order, oldest first.
     */
    private static List<String> storedTexts(Conversation conversation) {
        final List<String> texts = new ArrayList<>();
        conversation.listPreviousMessages(null, 100, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message message : messages) {
                    texts.add(MessageUtils.getContentText(message));
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Message> messages, int progress) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    /**
     * Focuses the input before setting text, clicks the toolbar's send key, then allows 800 ms for
     * the send to reach the store and the list.
     */
    private static void typeAndSend(ChatMsgActivityV2 chat, String text) throws InterruptedException {
        EditText edit = chat.findViewById(R.id.rich_edit_text);
        edit.requestFocus();
        edit.setText(text);
        chat.findViewById(R.id.rich_input_toolbar_send).performClick();
        idle(800);
    }

    /**
     * The title is checked with startsWith, so the header may show more text after the
     * conversation title. Both seeded messages must appear as rows, in order.
     */
    @Test
    public void aConversationOpensWithItsTitleMessagesAndInput() throws Exception {
        groupWith("Budget review", "Numbers are in", "Thanks, reading now");

        ChatMsgActivityV2 chat = openFromMessagesTab("Budget review");

        TextView title = chat.findViewById(R.id.tv_one_box_title);
        assertTrue(title.isShown());
        assertTrue(title.getText().toString().startsWith("Budget review"));
        assertEquals(java.util.Arrays.asList("Numbers are in", "Thanks, reading now"), rowTexts(chat));
        assertTrue(chat.findViewById(R.id.rich_edit_text).isShown());
    }

    /**
     * Index 2 is the first message after the two that groupWith stored. The input must also be
     * empty after sending.
     */
    @Test
    public void aTypedTextIsSentToTheListAndTheStore() throws Exception {
        Conversation conversation = groupWith("Launch plan", "Date?", "Friday");
        ChatMsgActivityV2 chat = openFromMessagesTab("Launch plan");

        typeAndSend(chat, "Ship it on Friday");

        assertEquals("Ship it on Friday", storedTexts(conversation).get(2));
        assertTrue(rowTexts(chat).contains("Ship it on Friday"));
        assertEquals("", ((EditText) chat.findViewById(R.id.rich_edit_text)).getText().toString());
    }

    /**
     * The conversation is created with no messages, so the sent text must be the only row shown.
     */
    @Test
    public void theFirstTextSentInAnEmptyChatShowsAtOnce() throws Exception {
        SessionListScreen.createChat("Quiet room", 2, 7001L, 7002L);
        ChatMsgActivityV2 chat = openFromMessagesTab("Quiet room");

        typeAndSend(chat, "Hello there");

        assertEquals(Collections.singletonList("Hello there"), rowTexts(chat));
    }

    /**
     * Three spaces are sent. Both the store and the list must still hold only the two seeded
     * messages.
     */
    @Test
    public void aBlankTextIsNotSent() throws Exception {
        Conversation conversation = groupWith("Hiring sync", "Any news?", "Not yet");
        ChatMsgActivityV2 chat = openFromMessagesTab("Hiring sync");

        typeAndSend(chat, "   ");

        assertEquals(2, storedTexts(conversation).size());
        assertEquals(2, rowTexts(chat).size());
    }

    /**
     * Four lines in the input, after 300 ms: the expand key must show, the message list must keep
     * a non-zero height, and the key must be narrower than the input.
     */
    @Test
    public void aTextOfFourLinesKeepsTheMessagesInViewBesideASmallExpandKey() throws Exception {
        groupWith("Minutes draft", "Notes?", "Typing them");
        ChatMsgActivityV2 chat = openFromMessagesTab("Minutes draft");
        EditText edit = chat.findViewById(R.id.rich_edit_text);
        edit.requestFocus();

        // Three line breaks give the four lines the test name refers to.
        edit.setText("Budget\nHiring\nLaunch\nRetro");
        idle(300);

        assertTrue(chat.findViewById(R.id.btn_expand).isShown());
        assertTrue(chat.findViewById(R.id.chat_msg_list_view).getHeight() > 0);
        assertTrue(chat.findViewById(R.id.btn_expand).getWidth() < edit.getWidth());
    }

    /**
     * The emotion package is written before the conversation and screen exist, so the board reads
     * it when it first opens.
     */
    @Test
    public void anEmotionPickedOnTheBoardIsSent() throws Exception {
        keepDefaultEmotionPackage();
        Conversation conversation = groupWith("Team lunch", "Pizza?", "Yes");
        ChatMsgActivityV2 chat = openFromMessagesTab("Team lunch");

        chat.findViewById(R.id.rich_input_toolbar).findViewWithTag(RichEditButtonTypeEnum.EMOTION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EmotionGridView board = findBoard(chat.getWindow().getDecorView());
        assertNotNull(board);
        assertTrue(board.isShown());
        // With a single emotion in the package, the board's adapter holds one entry.
        assertEquals(1, board.getAdapter().getCount());
        // The board is measured and laid out at 720 by 400 px so that its first child exists for
        // performItemClick.
        board.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 720, 400);
        board.performItemClick(board.getChildAt(0), 0, 0);
        // Picking the emotion inserts its name, [Smile], into the input as text.
        assertEquals("[Smile]", ((EditText) chat.findViewById(R.id.rich_edit_text)).getText().toString());
        chat.findViewById(R.id.rich_input_toolbar_send).performClick();
        idle(800);

        assertEquals("[Smile]", storedTexts(conversation).get(2));
        assertTrue(rowTexts(chat).contains("[Smile]"));
    }

    /**
     * Two picks give [Smile][Smile]. The test expects each of the two delete clicks to remove one
     * whole emotion, leaving the input empty and the delete key disabled.
     */
    @Test
    public void theBoardsDeleteKeyFollowsTheText() throws Exception {
        keepDefaultEmotionPackage();
        groupWith("Book club", "Chapter three?", "Done");
        ChatMsgActivityV2 chat = openFromMessagesTab("Book club");
        EditText edit = chat.findViewById(R.id.rich_edit_text);
        // Clicks and focuses the input, then puts the input panel into its keyboard-shown state
        // before the emotion key is pressed.
        edit.performClick();
        edit.requestFocus();
        ((RichInputPanel) chat.findViewById(R.id.chat_msg_rich_input_panel)).onKeyboardShow();
        chat.findViewById(R.id.rich_input_toolbar).findViewWithTag(RichEditButtonTypeEnum.EMOTION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EmotionGridView board = findBoard(chat.getWindow().getDecorView());
        board.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 720, 400);
        board.performItemClick(board.getChildAt(0), 0, 0);
        board.performItemClick(board.getChildAt(0), 0, 0);
        ArrayList<View> keys = new ArrayList<>();
        // The delete key is found by its label string from resources, and the first match is used.
        chat.getWindow().getDecorView().findViewsWithText(keys, chat.getString(R.string.dt_emotion_delete), View.FIND_VIEWS_WITH_TEXT);
        View delete = keys.get(0);
        assertTrue(delete.isEnabled());

        delete.performClick();
        delete.performClick();

        assertEquals("", edit.getText().toString());
        assertFalse(delete.isEnabled());
    }

    /**
     * With the emotion footer open, one back press must only hide the footer (GONE) and leave the
     * activity running.
     */
    @Test
    public void backClosesTheEmotionBoardBeforeLeavingTheChat() throws Exception {
        keepDefaultEmotionPackage();
        groupWith("Offsite", "Where?", "Lake house");
        ChatMsgActivityV2 chat = openFromMessagesTab("Offsite");
        chat.findViewById(R.id.rich_input_toolbar).findViewWithTag(RichEditButtonTypeEnum.EMOTION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View footer = chat.findViewById(R.id.input_footer_container);
        assertTrue(footer.isShown());

        chat.onBackPressed();

        assertEquals(View.GONE, footer.getVisibility());
        assertTrue(!chat.isFinishing());
    }

    /**
     * Opens the chat by intent with the tabId extra set to files. The test expects the message tab
     * to stay active, the tab layout to stay GONE and the message list to show.
     */
    @Test
    public void aTabTheConversationLacksLeavesTheChatShowing() throws Exception {
        Conversation conversation = groupWith("Design crit", "Slides?", "Attached");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivityV2.class)
                .putExtra("conversation_id", conversation.conversationId())
                .putExtra("tabId", "files");
        ActivityController<ChatMsgActivityV2> chat = Robolectric.buildActivity(ChatMsgActivityV2.class, intent).setup();
        controllers.add(chat);
        idle(300);

        assertTrue(chat.get().getPage().getNavTabController().isMessageTabActive());
        assertEquals(View.GONE, chat.get().findViewById(R.id.conv_nav_tab_layout).getVisibility());
        assertTrue(chat.get().findViewById(R.id.chat_msg_list_view).isShown());
    }

    /**
     * The conversation's convNavTabVersion extension is an empty string. Opening it must still
     * leave the message tab active and show the message list.
     */
    @Test
    public void aConversationWithABlankTabVersionOpensItsChat() throws Exception {
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Retro");
        params.setOpenIds(java.util.Arrays.asList(7001L, 7002L));
        params.setTypeMask(2);
        // singletonMap gives an immutable one-entry extension map.
        params.setExtension(Collections.singletonMap("convNavTabVersion", ""));
        final Conversation[] made = new Conversation[1];
        // Same one-element-array capture as in groupWith. made[0] must be set by the idle below
        // before its id is read.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                made[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivityV2.class)
                .putExtra("conversation_id", made[0].conversationId());
        ActivityController<ChatMsgActivityV2> chat = Robolectric.buildActivity(ChatMsgActivityV2.class, intent).setup();
        controllers.add(chat);
        idle(300);

        assertTrue(chat.get().getPage().getNavTabController().isMessageTabActive());
        assertTrue(chat.get().findViewById(R.id.chat_msg_list_view).isShown());
    }

    /**
     * Turns on the group-card flag and starts the page's loaded-list handling, then destroys the
     * chat. A message sent afterwards must still reach the store.
     */
    @Test
    public void aMessageArrivingAfterTheChatClosedIsStored() throws Exception {
        GaeaConfigInterface.getInstance().setUserBoolean("im", "enable_group_card_android", true, null);
        Conversation conversation = groupWith("Book club", "Chapter 3?", "Halfway");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivityV2.class)
                .putExtra("conversation_id", conversation.conversationId());
        // This controller is not added to controllers, because the test destroys it itself.
        ActivityController<ChatMsgActivityV2> chat = Robolectric.buildActivity(ChatMsgActivityV2.class, intent).setup();
        idle(300);
        // What the page does once its message list has loaded: it starts passing on group cards.
        chat.get().getPage().getChatMsgContext().getService(ChatMsgPageService.class).onMessageListLoaded();
        chat.pause().stop().destroy();

        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("Chapter 4 next").sendTo(conversation, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(storedTexts(conversation).contains("Chapter 4 next"));
    }

    /**
     * Holds the voice button for 1500 ms while the recognizer hears the phrase. The panel must
     * then show that text with its send key. One second after send, the phrase must be in the
     * store.
     */
    @Test
    public void whatIsSaidOnTheVoiceButtonShowsInTheVoicePanelAndIsSent() throws Exception {
        Conversation standup = groupWith("Standup", "Status?", "On it");
        SpeechRecognizerStandIn.hear("Lunch at noon.");
        try {
            ChatMsgActivityV2 chat = holdVoiceButton("Standup", 1500);
            VoiceInputTranscribeView panel = find(chat.getWindow().getDecorView(), VoiceInputTranscribeView.class);
            assertTrue(panel.isShown());
            assertEquals("Lunch at noon.", panel.getText());
            View send = panel.findViewById(R.id.voice_transcribe_send);
            assertTrue(send.isShown());
            send.performClick();
            speak(1000);
            assertTrue(storedTexts(standup).contains("Lunch at noon."));
        } finally {
            SpeechRecognizerStandIn.uninstall();
            ShadowAudioRecord.clearSource();
        }
    }

    /**
     * A 300 ms hold must raise the too-short toast and send nothing. The latest toast's view is
     * searched for that string, and exactly one match is required.
     */
    @Test
    public void aTooShortPressSendsNothing() throws Exception {
        Conversation standup = groupWith("Retro", "Status?", "On it");
        SpeechRecognizerStandIn.hear("Lunch at noon.");
        try {
            ChatMsgActivityV2 chat = holdVoiceButton("Retro", 300);
            ArrayList<View> said = new ArrayList<>();
            ShadowToast.getLatestToast().getView().findViewsWithText(said, chat.getString(R.string.message_voice_short), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, said.size());
            assertFalse(storedTexts(standup).contains("Lunch at noon."));
        } finally {
            SpeechRecognizerStandIn.uninstall();
            ShadowAudioRecord.clearSource();
        }
    }

    /**
     * Opens the conversation from the Messages tab in the input's voice layout (emoji layout off:
     * the tool row's voice key) and holds its voice button for so long, a silent microphone and
     * the speech stand-in listening.
     */
    private ChatMsgActivityV2 holdVoiceButton(String title, long millis) throws Exception {
        // Turns the emoji layout off so the tool row offers the voice key. It also turns the
        // dual-model flag off.
        GaeaConfigInterface.getInstance().setUserBoolean("im", "chat_input_allow_emoji_android", false, null);
        // One speech model: what the live session hears is the result (no second pass on release).
        GaeaConfigInterface.getInstance().setUserBoolean("im", "enable_voice_input_dual_model_v2_android", false, null);
        // Installs the silent microphone before the screen opens, so any recorder the screen
        // creates reads from it.
        silentMicrophone();
        ChatMsgActivityV2 chat = openFromMessagesTab(title);
        chat.findViewById(R.id.rich_input_toolbar).findViewWithTag(RichEditButtonTypeEnum.VOICE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View button = find(chat.getWindow().getDecorView(), VoiceFooterView.class).getVoiceButton();
        assertTrue(button.isShown());
        // Uses the button's centre in window coordinates, because the events are dispatched to the
        // activity's window rather than to the button.
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The same downTime is used for both events so that down and up form one gesture. Its
        // length is the real and looper time spent in speak between them.
        chat.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        speak(millis);
        chat.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Allows 2.5 s after release for recognition to finish and the screen to react.
        speak(2500);
        return chat;
    }

    /**
     * The input holds "Hi " with the cursor at 3. The voice-mix key is clicked once to start
     * listening and once to stop. The heard phrase must end up inserted at the cursor as "Hi Lunch
     * at noon." and the listening footer must close.
     */
    @Test
    public void whatIsSaidWhileTheVoiceMixKeyIsOnIsTypedIntoTheInput() throws Exception {
        groupWith("Planning", "Status?", "On it");
        // The input's voice layout, with AI replies: its tool row has the voice-mix key.
        GaeaConfigInterface.getInstance().setUserBoolean("im", "chat_input_allow_emoji_android", false, null);
        // Turns on AI replies, which the test relies on for the voice-mix key to appear in the
        // tool row.
        GaeaConfigInterface.getInstance().setUserBoolean("im", "enable_ai_reply_android", true, null);
        silentMicrophone();
        SpeechRecognizerStandIn.hear("Lunch at noon.");
        try {
            ChatMsgActivityV2 chat = openFromMessagesTab("Planning");
            EditText edit = chat.findViewById(R.id.rich_edit_text);
            edit.setText("Hi ");
            edit.setSelection(3);
            View key = chat.findViewById(R.id.rich_input_toolbar).findViewWithTag(RichEditButtonTypeEnum.VOICE_MIX);
            assertTrue(key.isShown());
            key.performClick();
            View listening = chat.findViewById(R.id.voice_mix_footer_view);
            assertTrue(listening.isShown());
            speak(1000);
            key.performClick();
            speak(2500);
            assertEquals("Hi Lunch at noon.", edit.getText().toString());
            assertFalse(listening.isShown());
        } finally {
            SpeechRecognizerStandIn.uninstall();
            ShadowAudioRecord.clearSource();
        }
    }

    /** The microphone: 16 kHz 16-bit silence, handed over faster than it is spoken; speech heard by the stand-in. */
    private static void silentMicrophone() {
        // Each read sleeps 1 ms and then fills the whole requested range with zero bytes. Audio
        // therefore arrives faster than real time. An interrupt during the sleep returns 0 bytes
        // read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return 0;
                }
                java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
                // Returning size reports the full requested range as read, whatever the blocking
                // flag.
                return size;
            }
        });
        // Also installs SpeechRecognizerStandIn, which callers must uninstall together with
        // clearing the audio source.
        SpeechRecognizerStandIn.install();
    }

    /** Runs the main thread along with the recorder and sender threads, at the pace of speech. */
    private static void speak(long millis) throws InterruptedException {
        // Each step advances the main looper by 50 ms and sleeps 50 ms of real time, so looper
        // time and wall time keep pace. The step count rounds up: 300 ms gives 6 steps, 1500 ms
        // gives 30 and 2500 ms gives 50.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, or null if none
     * is found. A view matching the type is returned without searching inside it.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The default emotion package this device downloaded before: one emotion, [Smile]. */
    static void keepDefaultEmotionPackage() throws Exception {
        // Builds the local emotion record: a default package at version 3 holding the single
        // emotion with id smile, name [Smile] and label Smile.
        EmotionLocalObject local = new EmotionLocalObject();
        local.emotionResultObject = new EmotionResultObject();
        local.emotionResultObject.defaultEmotion = new DefaultEmotionObject();
        local.emotionResultObject.defaultEmotion.version = 3L;
        DefaultEmotion smile = new DefaultEmotion();
        smile.emotionId = "smile";
        smile.name = "[Smile]";
        smile.label = "Smile";
        local.emotionResultObject.defaultEmotion.defaultEmotionList = Collections.singletonList(smile);
        // Kept where the emotion loader reads it (the manager's own writer may hold the folder of
        // an earlier test's application).
        File kept = new File(EmotionFileUtils.getFileName());
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(JsonUtils.toJson(local).getBytes(StandardCharsets.UTF_8));
        }
        // The folder is named from the same version as above, 3. Its picture file is named after
        // the emotion id, smile.png.
        File dir = new File(DefaultEmotionUtils.getUnzipPath("3"));
        dir.mkdirs();
        // A 32 by 32 px blank bitmap is written as PNG. PNG is lossless, so the quality value 100
        // does not affect it.
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "smile.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // What the app does once a package is in place: the emotions are read again.
        DefaultEmotionHelper.getInstance().refreshEmotionList2();
    }

    /**
     * Same depth-first, first-match search as find, typed to EmotionGridView. It returns null when
     * the decor view holds no board.
     */
    static EmotionGridView findBoard(View view) {
        if (view instanceof EmotionGridView) {
            return (EmotionGridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EmotionGridView found = findBoard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
