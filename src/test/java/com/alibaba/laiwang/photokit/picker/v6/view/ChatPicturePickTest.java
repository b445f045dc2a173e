/*
 * Opens a seeded group chat from the conversation list, picks pictures in it and checks what the
 * conversation then stores and what its message list shows. Each test fills FakeMediaStore with
 * three PNG pictures, newest first. It then reaches them either through the picture key and
 * AlbumPickerActivity, or through the "+" key, whose sheet shows a row of recent photos with a
 * selection bar. Pages started for a result are built by the test, and their result is handed back
 * to the chat with receiveResult. idle advances the main looper while real time passes, so that
 * background loads can post back.
 */
package com.alibaba.laiwang.photokit.picker.v6.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkim.chat.input.v3.gallery.QuickPickGalleryView;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.session.HomeChat;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.find;
import static org.robolectric.Shadows.shadowOf;

/** Pictures picked in a chat opened from the Messages tab go out into the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatPicturePickTest {
    /**
     * Static because the static start records into it; tearDown destroys and clears it, so one
     * test's screens never reach the next test's teardown.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private Application app;
    /**
     * Every test assigns this before tearDown calls close on it.
     */
    private SessionListScreen home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Signs a user in locally before any screen or fixture conversation is built.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // The device's pictures, newest first: three in the camera folder.
        FakeMediaStore.PICTURES.clear();
        // Registers the fake under the media authority, so resolver queries for MediaStore image
        // URIs reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File dir = new File(app.getCacheDir(), "dcim");
        // Dates fall as ids rise, so the list order, which the fake returns as it stands, is also
        // newest first; id 1 is the newest.
        FakeMediaStore.addPicture(1, new File(dir, "beach.png"), true, 3000);
        FakeMediaStore.addPicture(2, new File(dir, "hill.png"), true, 2000);
        FakeMediaStore.addPicture(3, new File(dir, "lake.png"), true, 1000);
        // Must follow the addPicture calls, because serveFiles only registers the rows present
        // when it runs.
        FakeMediaStore.serveFiles(app.getContentResolver());
        // Granted up front, so the picker and the quick-pick row load pictures instead of asking
        // for access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        // PICTURES is static and shared, so it is emptied again for the next test.
        FakeMediaStore.PICTURES.clear();
        // Closed screens let go of the app-wide broadcasts they listen to.
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            // Walks from the last page started to the first, so a picker or editor is destroyed
            // before the chat that started it.
            SCREENS.get(i).pause().stop().destroy();
        }
        SCREENS.clear();
        home.close();
        PaidMembership.end();
    }

    /**
     * setup runs the page through create, start and resume; the controller is kept so tearDown can
     * destroy the page later.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /**
     * Runs at least one pass. Each pass advances the looper's clock by 50 ms but sleeps only 10 ms
     * of real time, so posted delays elapse faster than the wall clock while other threads still
     * get real time. The loop ends once the real deadline has passed.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Reads up to 100 of the conversation's messages; a null cursor is passed, and an exception
     * leaves the list empty.
     */
    private static List<Message> stored(Conversation conversation) {
        final List<Message> messages = new ArrayList<>();
        conversation.listPreviousMessages(null, 100, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                messages.addAll(list);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Message> list, int progress) {
            }
        });
        // The callback may be posted to the main looper, so it is drained before the list is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    /**
     * Counts every adapter row, so tests compare before and after values rather than absolute
     * counts.
     */
    private static int rowCount(ChatMsgActivityV2 chat) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        return list.getAdapter().getItemCount();
    }

    /** The chat's picture key opens the album picker; the picker's page as the system starts it. */
    private static AlbumPickerActivity openPickerFromPictureKey(ChatMsgActivityV2 chat, Intent[] startedOut)
            throws Exception {
        View key = chat.findViewById(R.id.rich_input_toolbar).findViewWithTag(RichEditButtonTypeEnum.IMAGE);
        // performClick would fire on a hidden view too, so this first checks that the key is
        // actually on screen.
        assertTrue(key.isShown());
        key.performClick();
        // The chat starts the picker for a result; nothing launches it, so the intent is taken
        // from the shadow.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AlbumPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // Handed back through the array so the caller can later pass the same intent to
        // receiveResult, which matches the result to the chat's request.
        startedOut[0] = started.intent;
        AlbumPickerActivity picker = start(AlbumPickerActivity.class, started.intent);
        RecyclerView grid = picker.findViewById(R.id.album_v6_grid);
        // Waits up to 200 rounds for four cells, the camera cell plus the three pictures, and for
        // position 3 to have a bound view holder. If that never happens, the picker is returned as
        // it is.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < 4
                || grid.findViewHolderForAdapterPosition(3) == null); i++) {
            idle(20);
        }
        return picker;
    }

    private static void check(AlbumPickerActivity picker, int position) throws InterruptedException {
        RecyclerView grid = picker.findViewById(R.id.album_v6_grid);
        // Clicks the cell's check icon, not the cell. Position 0 is the camera cell, so position 1
        // is the newest picture.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.album_item_media_cbx_icon).performClick();
        idle(50);
    }

    @Test
    public void twoPicturesPickedThroughThePictureKeyGoOutAsTwoPictureMessages() throws Exception {
        // Seeds one text message, so stored counts start at 1 before anything is sent.
        Conversation conversation = ChatPageFixture.group("Trip photos", false);
        ChatPageFixture.post(conversation, "Photos from the trip?", true);
        home = SessionListScreen.open();
        ChatMsgActivityV2 chat = HomeChat.open(home, "Trip photos");
        int rowsBefore = rowCount(chat);

        Intent[] pickerIntent = new Intent[1];
        AlbumPickerActivity picker = openPickerFromPictureKey(chat, pickerIntent);
        // Checks positions 1 and 2, the two newest pictures.
        check(picker, 1);
        check(picker, 2);
        picker.findViewById(R.id.album_v6_btn_send).performClick();
        idle(50);
        assertTrue(picker.isFinishing());
        // Hands the picker's result to the chat as the system would once the picker finishes.
        shadowOf(chat).receiveResult(pickerIntent[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two seconds of idling lets the chat send both pictures and update its list.
        idle(2000);

        List<Message> messages = stored(conversation);
        // Three messages: the seeded text at index 0, then one image message for each picked
        // picture.
        assertEquals(3, messages.size());
        assertTrue(messages.get(1).messageContent() instanceof MessageContent.ImageContent);
        assertTrue(messages.get(2).messageContent() instanceof MessageContent.ImageContent);
        // Each picture adds one row to the chat list.
        assertEquals(rowsBefore + 2, rowCount(chat));
    }

    @Test
    public void leavingThePickerWithoutPickingSendsNothing() throws Exception {
        Conversation conversation = ChatPageFixture.group("Trip plans", false);
        ChatPageFixture.post(conversation, "Photos from the trip?", true);
        home = SessionListScreen.open();
        ChatMsgActivityV2 chat = HomeChat.open(home, "Trip plans");

        Intent[] pickerIntent = new Intent[1];
        AlbumPickerActivity picker = openPickerFromPictureKey(chat, pickerIntent);
        // Leaves without checking anything, so the picker sets no OK result.
        picker.onBackPressed();
        idle(50);
        // The cancelled result still reaches the chat, so the test checks that the chat itself
        // sends nothing.
        shadowOf(chat).receiveResult(pickerIntent[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(1000);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Only the seeded message is stored.
        assertEquals(1, stored(conversation).size());
    }

    /**
     * The add-app sheet with its row of recent photos, as the chat's "+" key opens it (the V3
     * input with its add-app sheet switched on, the v6 album picker's switch at its default).
     */
    private static QuickPickGalleryView openQuickPick(ChatMsgActivityV2 chat) throws Exception {
        chat.findViewById(R.id.v3_btn_add_app).performClick();
        idle(100);
        // The sheet opens as a dialog, so its photo row is searched for in the dialog's window.
        QuickPickGalleryView gallery = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), QuickPickGalleryView.class);
        RecyclerView photos = find(gallery, RecyclerView.class);
        // The row has no camera cell, so three items and three child views are expected. Each
        // round measures and lays the row out at 720 by 200 pixels so that it creates child views;
        // tapPhoto indexes those child views.
        for (int i = 0; i < 200 && (photos.getAdapter().getItemCount() < 3 || photos.getChildCount() < 3); i++) {
            idle(20);
            photos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 720, 200);
        }
        return gallery;
    }

    private static void tapPhoto(QuickPickGalleryView gallery, int position) throws InterruptedException {
        // Indexes child views rather than adapter positions; the two coincide while the row sits
        // at its start, where child 0 is the newest photo.
        find(gallery, RecyclerView.class).getChildAt(position).performClick();
        idle(50);
    }

    /** The button with this text on the bar that rises while photos are selected. */
    private View selectionBarButton(String text) {
        // The selection bar is the app's latest popup window, and it must be showing.
        android.widget.PopupWindow bar = shadowOf(app).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings. With several matches, the first
        // one found is returned, and with none, get(0) throws.
        bar.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * These user switches must be set before the chat opens, so that the chat builds the input and
     * the sheet these tests drive.
     */
    private static void quickPickSwitchesOn() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        config.setUserBoolean("im", "enable_input_box_revamp_v3_0709_android", true, null);
        config.setUserBoolean("im", "enable_v3_add_app_android", true, null);
        config.setUserBoolean("im", "enable_add_app_sheet_android", true, null);
    }

    @Test
    public void twoQuickPickedPhotosGoOutAsOneAlbumThroughTheAlbumEditorOnlyOnceTheAlbumIsPaidFor() throws Exception {
        quickPickSwitchesOn();
        Conversation conversation = ChatPageFixture.group("Trip album", false);
        ChatPageFixture.post(conversation, "Photos from the trip?", true);
        home = SessionListScreen.open();
        ChatMsgActivityV2 chat = HomeChat.open(home, "Trip album");
        QuickPickGalleryView gallery = openQuickPick(chat);

        tapPhoto(gallery, 0);
        tapPhoto(gallery, 1);
        // The label counts the two selected photos.
        assertTrue(selectionBarButton("Send (2)").isShown());
        selectionBarButton("Send as album").performClick();
        idle(50);
        // The chat, not the sheet, starts the editor for a result.
        ShadowActivity.IntentForResult editorPage = shadowOf(chat).getNextStartedActivityForResult();
        // The name started resolves, through the manifest, to the album editor.
        assertEquals(AlbumEditorActivity2.class.getName(),
                app.getPackageManager().resolveActivity(editorPage.intent, 0).activityInfo.targetActivity);
        // Built from the started intent, so the editor gets the selected photos as the chat passed
        // them.
        AlbumEditorActivity2 editor = start(AlbumEditorActivity2.class, editorPage.intent);
        idle(50);
        // Send asks the membership for the album benefit; unpaid, the editor stays and sends nothing.
        editor.findViewById(R.id.album_v6_editor_btn_send).performClick();
        // Gives the membership check time to answer before the unpaid state is asserted.
        idle(500);
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getResultIntent());
        assertEquals(1, stored(conversation).size());

        // Installs the paid plug-in, so the second send passes the benefit check.
        PaidMembership.begin();
        editor.findViewById(R.id.album_v6_editor_btn_send).performClick();
        idle(50);
        // The editor's result goes to the chat, which sends the album.
        shadowOf(chat).receiveResult(editorPage.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle(1000);

        List<Message> messages = stored(conversation);
        // One new message for the whole album, not one for each photo.
        assertEquals(2, messages.size());
        MessageContent album = messages.get(1).messageContent();
        assertTrue(album instanceof MessageContent.RichTextMessageContent);
        assertEquals("1", album.attachmentExtension("image_album"));
        // The album payload lists one item for each of the two photos.
        assertEquals(2, new org.json.JSONObject(((MessageContent.RichTextMessageContent) album).getPayloadV2())
                .getJSONArray("items").length());
    }

    @Test
    public void twoQuickPickedPhotosSentFromTheBarGoOutAsTwoPictureMessages() throws Exception {
        quickPickSwitchesOn();
        Conversation conversation = ChatPageFixture.group("Trip picks", false);
        ChatPageFixture.post(conversation, "Photos from the trip?", true);
        home = SessionListScreen.open();
        ChatMsgActivityV2 chat = HomeChat.open(home, "Trip picks");
        QuickPickGalleryView gallery = openQuickPick(chat);

        tapPhoto(gallery, 0);
        tapPhoto(gallery, 1);
        // Unlike the album button, this sends each selected photo as its own picture message.
        selectionBarButton("Send (2)").performClick();
        idle(2000);

        List<Message> messages = stored(conversation);
        // The seeded text plus two image messages.
        assertEquals(3, messages.size());
        assertTrue(messages.get(1).messageContent() instanceof MessageContent.ImageContent);
        assertTrue(messages.get(2).messageContent() instanceof MessageContent.ImageContent);
    }

    @Test
    public void aPhotoTappedTwiceIsDroppedAndItsBarCloses() throws Exception {
        quickPickSwitchesOn();
        Conversation conversation = ChatPageFixture.group("Trip extras", false);
        ChatPageFixture.post(conversation, "Photos from the trip?", true);
        home = SessionListScreen.open();
        ChatMsgActivityV2 chat = HomeChat.open(home, "Trip extras");
        QuickPickGalleryView gallery = openQuickPick(chat);

        tapPhoto(gallery, 0);
        android.widget.PopupWindow bar = shadowOf(app).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        // A second tap on the same photo deselects it; with nothing selected, the bar closes.
        tapPhoto(gallery, 0);

        assertFalse(bar.isShowing());
        // Nothing was sent, so only the seeded message remains.
        assertEquals(1, stored(conversation).size());
    }
}
