package com.alibaba.laiwang.photokit.picker.v6.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkim.chat.input.v3.gallery.QuickPickGalleryView;
import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures picked in a chat opened from the Messages tab go out into the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatPicturePickTest {
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // The device's pictures, newest first: three in the camera folder.
        FakeMediaStore.PICTURES.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File dir = new File(app.getCacheDir(), "dcim");
        FakeMediaStore.addPicture(1, new File(dir, "beach.png"), true, 3000);
        FakeMediaStore.addPicture(2, new File(dir, "hill.png"), true, 2000);
        FakeMediaStore.addPicture(3, new File(dir, "lake.png"), true, 1000);
        FakeMediaStore.serveFiles(app.getContentResolver());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        FakeMediaStore.PICTURES.clear();
        // Closed screens let go of the app-wide broadcasts they listen to.
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).pause().stop().destroy();
        }
        SCREENS.clear();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static Conversation group(String title) {
        final Conversation[] made = new Conversation[1];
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
        shadowOf(Looper.getMainLooper()).idle();
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("Photos from the trip?").sendTo(made[0], null);
        shadowOf(Looper.getMainLooper()).idle();
        return made[0];
    }

    /** Home, Messages tab, a tap on the conversation's row: the chat screen the tap starts. */
    private static ChatMsgActivityV2 openFromMessagesTab(String title) throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        ViewGroup tabBar = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        idle(1000);
        View content = home.findViewById(R.id.home_content);
        layOut(content);
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = null;
        for (View view : found) {
            if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
                row = view;
            }
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        ChatMsgActivityV2 chat = start(ChatMsgActivityV2.class, started);
        idle(500);
        return chat;
    }

    /** Lays out every list under the view at full length, so that all its rows exist. */
    private static void layOut(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 100_000);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            layOut(((ViewGroup) view).getChildAt(i));
        }
    }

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
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    private static int rowCount(ChatMsgActivityV2 chat) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_list_view);
        return list.getAdapter().getItemCount();
    }

    /** The chat's picture key opens the album picker; the picker's page as the system starts it. */
    private static AlbumPickerActivity openPickerFromPictureKey(ChatMsgActivityV2 chat, Intent[] startedOut)
            throws Exception {
        View key = chat.findViewById(R.id.rich_input_toolbar).findViewWithTag(RichEditButtonTypeEnum.IMAGE);
        assertTrue(key.isShown());
        key.performClick();
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AlbumPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        startedOut[0] = started.intent;
        AlbumPickerActivity picker = start(AlbumPickerActivity.class, started.intent);
        RecyclerView grid = picker.findViewById(R.id.album_v6_grid);
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < 4
                || grid.findViewHolderForAdapterPosition(3) == null); i++) {
            idle(20);
        }
        return picker;
    }

    private static void check(AlbumPickerActivity picker, int position) throws InterruptedException {
        RecyclerView grid = picker.findViewById(R.id.album_v6_grid);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.album_item_media_cbx_icon).performClick();
        idle(50);
    }

    @Test
    public void twoPicturesPickedThroughThePictureKeyGoOutAsTwoPictureMessages() throws Exception {
        Conversation conversation = group("Trip photos");
        ChatMsgActivityV2 chat = openFromMessagesTab("Trip photos");
        int rowsBefore = rowCount(chat);

        Intent[] pickerIntent = new Intent[1];
        AlbumPickerActivity picker = openPickerFromPictureKey(chat, pickerIntent);
        check(picker, 1);
        check(picker, 2);
        picker.findViewById(R.id.album_v6_btn_send).performClick();
        idle(50);
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(pickerIntent[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(2000);

        List<Message> messages = stored(conversation);
        assertEquals(3, messages.size());
        assertTrue(messages.get(1).messageContent() instanceof MessageContent.ImageContent);
        assertTrue(messages.get(2).messageContent() instanceof MessageContent.ImageContent);
        assertEquals(rowsBefore + 2, rowCount(chat));
    }

    @Test
    public void leavingThePickerWithoutPickingSendsNothing() throws Exception {
        Conversation conversation = group("Trip plans");
        ChatMsgActivityV2 chat = openFromMessagesTab("Trip plans");

        Intent[] pickerIntent = new Intent[1];
        AlbumPickerActivity picker = openPickerFromPictureKey(chat, pickerIntent);
        picker.onBackPressed();
        idle(50);
        shadowOf(chat).receiveResult(pickerIntent[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(1000);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals(1, stored(conversation).size());
    }

    /**
     * The add-app sheet with its row of recent photos, as the chat's "+" key opens it (the V3
     * input with its add-app sheet switched on, and the album editor of the v6 picker).
     */
    private static QuickPickGalleryView openQuickPick(ChatMsgActivityV2 chat) throws Exception {
        chat.findViewById(R.id.v3_btn_add_app).performClick();
        idle(100);
        QuickPickGalleryView gallery = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), QuickPickGalleryView.class);
        RecyclerView photos = find(gallery, RecyclerView.class);
        for (int i = 0; i < 200 && (photos.getAdapter().getItemCount() < 3 || photos.getChildCount() < 3); i++) {
            idle(20);
            photos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 720, 200);
        }
        return gallery;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tapPhoto(QuickPickGalleryView gallery, int position) throws InterruptedException {
        find(gallery, RecyclerView.class).getChildAt(position).performClick();
        idle(50);
    }

    /** The button with this text on the bar that rises while photos are selected. */
    private View selectionBarButton(String text) {
        android.widget.PopupWindow bar = shadowOf(app).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        ArrayList<View> found = new ArrayList<>();
        bar.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void quickPickSwitchesOn() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        config.setUserBoolean("im", "enable_input_box_revamp_v3_0709_android", true, null);
        config.setUserBoolean("im", "enable_v3_add_app_android", true, null);
        config.setUserBoolean("im", "enable_add_app_sheet_android", true, null);
        config.setUserBoolean("im", "enable_album_picker_v6_0909_android", true, null);
        // The org's setting that albums are sent without a membership check.
        config.setUserBoolean("general", "enable_album_check_vip_android", false, null);
    }

    @Test
    public void twoQuickPickedPhotosGoOutAsOneAlbumThroughTheAlbumEditor() throws Exception {
        quickPickSwitchesOn();
        Conversation conversation = group("Trip album");
        ChatMsgActivityV2 chat = openFromMessagesTab("Trip album");
        QuickPickGalleryView gallery = openQuickPick(chat);

        tapPhoto(gallery, 0);
        tapPhoto(gallery, 1);
        assertTrue(selectionBarButton("Send (2)").isShown());
        selectionBarButton("Send as album").performClick();
        idle(50);
        ShadowActivity.IntentForResult editorPage = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AlbumEditorActivity2.class.getName(), editorPage.intent.getComponent().getClassName());
        AlbumEditorActivity2 editor = start(AlbumEditorActivity2.class, editorPage.intent);
        idle(50);
        editor.findViewById(R.id.album_v6_editor_btn_send).performClick();
        idle(50);
        shadowOf(chat).receiveResult(editorPage.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle(1000);

        List<Message> messages = stored(conversation);
        assertEquals(2, messages.size());
        MessageContent album = messages.get(1).messageContent();
        assertTrue(album instanceof MessageContent.RichTextMessageContent);
        assertEquals("1", album.attachmentExtension("image_album"));
        assertEquals(2, new org.json.JSONObject(((MessageContent.RichTextMessageContent) album).getPayloadV2())
                .getJSONArray("items").length());
    }

    @Test
    public void twoQuickPickedPhotosSentFromTheBarGoOutAsTwoPictureMessages() throws Exception {
        quickPickSwitchesOn();
        Conversation conversation = group("Trip picks");
        ChatMsgActivityV2 chat = openFromMessagesTab("Trip picks");
        QuickPickGalleryView gallery = openQuickPick(chat);

        tapPhoto(gallery, 0);
        tapPhoto(gallery, 1);
        selectionBarButton("Send (2)").performClick();
        idle(2000);

        List<Message> messages = stored(conversation);
        assertEquals(3, messages.size());
        assertTrue(messages.get(1).messageContent() instanceof MessageContent.ImageContent);
        assertTrue(messages.get(2).messageContent() instanceof MessageContent.ImageContent);
    }

    @Test
    public void aPhotoTappedTwiceIsDroppedAndItsBarCloses() throws Exception {
        quickPickSwitchesOn();
        Conversation conversation = group("Trip extras");
        ChatMsgActivityV2 chat = openFromMessagesTab("Trip extras");
        QuickPickGalleryView gallery = openQuickPick(chat);

        tapPhoto(gallery, 0);
        android.widget.PopupWindow bar = shadowOf(app).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        tapPhoto(gallery, 0);

        assertFalse(bar.isShowing());
        assertEquals(1, stored(conversation).size());
    }
}
