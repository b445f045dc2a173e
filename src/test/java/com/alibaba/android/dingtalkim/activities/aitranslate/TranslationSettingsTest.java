package com.alibaba.android.dingtalkim.activities.aitranslate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.activities.aitranslate.global.GlobalContentTranslationSettingActivity;
import com.alibaba.android.dingtalkim.activities.aitranslate.setting.AISettingActivity;
import com.alibaba.android.dingtalkim.chat.translate.ILanguagePickerCallback;
import com.alibaba.android.dingtalkim.chat.translate.ILanguagePickerHost;
import com.alibaba.android.dingtalkim.chat.translate.LanguagePickerUtils;
import com.alibaba.android.dingtalkim.chat.translate.TranslateHelper;
import com.alibaba.android.dingtalkim.chat.translate.TranslateLanguagePickerFragment;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginHelper;
import unnamed.R;
import unnamed.TranslateSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The translation settings: the global page (stored on this device) and a conversation's page. */
@RunWith(RobolectricTestRunner.class)
public class TranslationSettingsTest {

    private static long nextUid = 4200L;

    /** Each test signs in as a new user: the settings service keeps one session per user. */
    @Before
    public void signInWithTranslation() {
        LoginHelper.localLogin(null, new LoginRecordObject(++nextUid, "Lee", null), null);
        GaeaConfigInterface.getInstance().updateSwitch("general", "global_content_translation", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("general", "conversation_translation", true, null);
    }

    /** Runs the main looper until the settings' worker thread has answered. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The page a translated message's settings link opens. */
    private static GlobalContentTranslationSettingActivity openGlobalPage() throws InterruptedException {
        Activity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TranslateHelper.openTranslateSettings(null, chat);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        GlobalContentTranslationSettingActivity page = Robolectric.buildActivity(GlobalContentTranslationSettingActivity.class, intent).setup().get();
        settle();
        return page;
    }

    private static void pickLanguage(FragmentActivity page, String name) throws InterruptedException {
        TranslateLanguagePickerFragment picker = (TranslateLanguagePickerFragment) page.getSupportFragmentManager().findFragmentByTag("TranslateLanguagePickerFragment");
        assertNotNull(picker);
        ListView list = picker.getDialog().findViewById(R.id.select_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof unnamed.AiLanguageModel && name.equals(((unnamed.AiLanguageModel) item).getName())) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no language " + name);
    }

    private static String receiveLanguageShown(Activity page) {
        DtCommonListItemView row = page.findViewById(R.id.im_global_content_translation_receive_language);
        return row.getActionTitle().getText().toString();
    }

    @Test
    public void pickTheReceiveLanguageStoredAndReadBack() throws Exception {
        GlobalContentTranslationSettingActivity page = openGlobalPage();
        page.findViewById(R.id.im_global_content_translation_receive_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickLanguage(page, "Japanese");

        assertEquals("ja_JP", GaeaConfigInterface.getInstance().getConfig("im", "content_trans_recv_lang", ""));
        assertEquals("Japanese", receiveLanguageShown(page));
        // Opened again, the page reads the stored language.
        assertEquals("Japanese", receiveLanguageShown(openGlobalPage()));
    }

    @Test
    public void pickingTheLanguageAlreadyShownSavesNothing() throws Exception {
        GlobalContentTranslationSettingActivity page = openGlobalPage();
        String shown = receiveLanguageShown(page);
        page.findViewById(R.id.im_global_content_translation_receive_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickLanguage(page, shown);

        assertEquals("", GaeaConfigInterface.getInstance().getConfig("im", "content_trans_recv_lang", ""));
        assertEquals(shown, receiveLanguageShown(page));
    }

    @Test
    public void aConversationsPageShowsTheStoredSwitchesAndCannotSaveOffline() throws Exception {
        // The global page turns translation of sent messages on ...
        GlobalContentTranslationSettingActivity global = openGlobalPage();
        DtSwitchView globalSend = global.findViewById(R.id.im_global_content_translation_send_switch);
        tap(globalSend);
        settle();
        assertTrue(GaeaConfigInterface.getInstance().getConfig("im", "content_trans_send_switch", "").contains("\"value\":1"));

        // ... and the conversation's page, opened from a voice message's translation settings,
        // reads it back for a conversation that has no setting of its own.
        Conversation chat = createSingleChat();
        TranslateSettings.openSetting(chat);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(chat.conversationId(), intent.getStringExtra("cid"));
        AISettingActivity page = Robolectric.buildActivity(AISettingActivity.class, intent).setup().get();
        settle();
        DtSwitchView send = page.findViewById(R.id.im_conversation_translation_send_switch);
        DtSwitchView receive = page.findViewById(R.id.im_conversation_translation_receive_switch);
        assertTrue(send.isChecked());
        assertFalse(receive.isChecked());

        // Turning receive translation on needs the server: offline it snaps back and says so.
        tap(receive);
        settle();
        assertFalse(receive.isChecked());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dt_common_fail_retry_later), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTranslationOnlyCardSavesItsDisplayMode() throws Exception {
        GlobalContentTranslationSettingActivity page = openGlobalPage();
        page.findViewById(R.id.im_global_content_translation_display_translation_only).performClick();
        settle();
        assertEquals("2", GaeaConfigInterface.getInstance().getConfig("im", "content_trans_recv_display", ""));
        assertTrue(page.findViewById(R.id.im_global_content_translation_display_translation_only).isSelected());
        assertFalse(page.findViewById(R.id.im_global_content_translation_display_original).isSelected());
    }

    @Test
    public void theSendLanguageRowShowsOnlyWhileSentMessagesAreTranslated() throws Exception {
        GlobalContentTranslationSettingActivity page = openGlobalPage();
        android.view.View sendLanguage = page.findViewById(R.id.im_global_content_translation_send_language);
        assertEquals(android.view.View.GONE, sendLanguage.getVisibility());
        tap(page.findViewById(R.id.im_global_content_translation_send_switch));
        settle();
        assertEquals(android.view.View.VISIBLE, sendLanguage.getVisibility());
        tap(page.findViewById(R.id.im_global_content_translation_send_switch));
        settle();
        assertEquals(android.view.View.GONE, sendLanguage.getVisibility());
    }

    @Test
    public void aLanguageIsPickedFromTheStoredThenThePreferredThenEnglish() {
        java.util.List<unnamed.LanguageOption> languages = unnamed.LanguageResolverKt.loadLanguages();
        // A stored code wins; one the list lacks is named by the language manager.
        assertEquals("ko_KR", unnamed.LanguageResolverKt.pickLanguage(languages, "ko_KR", "fr_FR").getCode());
        assertEquals("Korean", unnamed.LanguageResolverKt.pickLanguage(java.util.Collections.emptyList(), "ko_KR", null).getDisplayName());
        // Nothing stored ("" or "auto"): the preferred code, else English.
        assertEquals("fr_FR", unnamed.LanguageResolverKt.pickLanguage(languages, "", "fr_FR").getCode());
        assertEquals("en_US", unnamed.LanguageResolverKt.pickLanguage(languages, "auto", "xx_XX").getCode());
    }

    @Test
    public void aChatsLanguagePickerClosesWhenItsScreenIsRebuilt() {
        ActivityController<FragmentActivity> chat = Robolectric.buildActivity(FragmentActivity.class).setup();
        ILanguagePickerHost host = new ILanguagePickerHost() {
            @Override
            public String getTitle() {
                return "Translate to";
            }

            @Override
            public boolean isSupportTransDisplayEntry() {
                return false;
            }

            @Override
            public Activity getActivity() {
                return chat.get();
            }

            @Override
            public Conversation getConversation() {
                return null;
            }

            @Override
            public String getLanguage() {
                return "en_US";
            }
        };
        ILanguagePickerCallback callback = new ILanguagePickerCallback() {
            @Override
            public void onItemClick(String language) {
            }

            @Override
            public void onDismiss() {
            }
        };
        LanguagePickerUtils.showPicker(TranslateLanguagePickerFragment.Companion.newInstance(host, callback), chat.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chat.get().getSupportFragmentManager().findFragmentByTag("TranslateLanguagePicker"));

        // The system rebuilds the chat (a rotation): the picker comes back without its host.
        chat.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(chat.get().getSupportFragmentManager().findFragmentByTag("TranslateLanguagePicker"));
    }

    /** A tap on the switch itself, inside the row's switch view. */
    private static void tap(DtSwitchView view) {
        ((android.view.ViewGroup) view).getChildAt(0).performClick();
    }

    private static Conversation createSingleChat() {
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
        }, "Ana Lim", null, null, 1, 7101L);
        return made[0];
    }
}
