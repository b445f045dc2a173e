/*
 * Robolectric tests that drive the meeting activity end to end for signed-in user 42. A screen is
 * reached in one of two ways: by tapping an entry in the meetings tab's call history, or by
 * creating a meeting through the navigator proxy. Both paths hand the started intent to open,
 * which builds the activity and keeps its controller in a field so leave can tear it down. The
 * tests then tap labelled controls and check session state, toasts and shown fragments for the
 * microphone, the call-me dialog, the album background and the subtitle sheet.
 */
package com.alibaba.android.teleconf.mozi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.teleconf.home.ui.PhoneCallConfirmDialog;
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMorePanel;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.TeleConfMoziNavigatorProxy;

import static com.alibaba.android.teleconf.MeetingScreens.find;
import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.keepHistoryPage;
import static com.alibaba.android.teleconf.MeetingScreens.layOut;
import static com.alibaba.android.teleconf.MeetingScreens.openMeetingsTab;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting screen: its bottom bar, the virtual background picker and the subtitle settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TeleVideoConfActivityTest {
    /**
     * One call-history entry in the JSON form keepHistoryPage takes, with a single target uid and
     * nickname, so calling back from it opens a one-to-one meeting, which the microphone test
     * checks through isP2P.
     */
    static final String CALL = "[{\"callSessionId\":\"s2\",\"callType\":2,\"targetNicks\":\"Ann Lee\",\"targetUids\":\"7001\","
            + "\"beginTime\":1700100000,\"lastTime\":60,\"recordStatus\":1,\"isSingleUserCall\":true}]";

    /**
     * Set by open and left null when a test never reaches the meeting screen, which is why leave
     * checks it before winding the activity down.
     */
    private ActivityController<TeleVideoConfActivity> controller;

    @Before
    public void signedIn() {
        // Runs before every test so the history tab and the profile saved by profileWithMobile
        // both belong to uid 42.
        signIn(42L);
    }

    @After
    public void leave() {
        if (controller != null) {
            // Walks the activity through pause, stop and destroy in lifecycle order so each test's
            // meeting screen is closed before the next test starts.
            controller.pause().stop().destroy();
        }
    }

    /** Calls Ann again from the meetings tab's history: the meeting screen opens for the call. */
    private TeleVideoConfActivity callFromHistory() {
        // Stored before the tab is opened so the history list is built with this entry.
        keepHistoryPage("ALL", CALL);
        HomeActivity home = openMeetingsTab();
        View content = home.findViewById(com.alibaba.android.rimet.R.id.home_content);
        // The content is laid out first so the row showing the nickname exists when it is tapped.
        layOut(content);
        tap(content, "Ann Lee");
        // The tap only records the started intent; open checks that it targets the meeting
        // activity and then starts it.
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Creates a meeting the way the assistant device does, through the meeting navigator. */
    private TeleVideoConfActivity createMeeting(String title) {
        // A plain, fully set-up activity serves as the caller, so the navigator has a context to
        // start from and its started intent can be read back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreateConfIntent create = new CreateConfIntent();
        create.confType = ConfType.VideoConf.name();
        create.confTitle = title;
        TeleConfMoziNavigatorProxy.getInstance().navToCreateConf(from, create);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Fails unless the intent names TeleVideoConfActivity, then builds it through the full setup
     * lifecycle and idles so posted start-up work has run before the test inspects the activity.
     */
    private TeleVideoConfActivity open(Intent intent) {
        assertEquals(TeleVideoConfActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(TeleVideoConfActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    @Test
    public void theMicrophoneIsMutedAndOpenedFromTheBar() {
        TeleVideoConfActivity conf = callFromHistory();
        assertTrue(conf.session.isP2P());
        // A one-to-one call offers no Call me control, and the microphone starts open.
        assertNull(find(conf.getWindow().getDecorView(), "Call me"));
        assertTrue(conf.session.isMicOpen());

        // The bar's microphone label follows the state: it reads Mute while the microphone is open
        // and Unmute after the tap, and tapping Unmute opens it again.
        tap(conf, "Mute");
        assertFalse(conf.session.isMicOpen());
        assertNotNull(find(conf.getWindow().getDecorView(), "Unmute"));
        tap(conf, "Unmute");
        assertTrue(conf.session.isMicOpen());
    }

    @Test
    public void callMeAsksForTheProfilesNumberAndTellsWhenTheMeetingCannotCall() {
        // With no mobile number on the profile, Call me only shows a toast, and no confirm dialog
        // is added.
        profileWithMobile(null);
        TeleVideoConfActivity conf = createMeeting("Design review");
        assertEquals("Design review", ((android.widget.TextView) conf.findViewById(com.alibaba.android.rimet.R.id.conf_title)).getText().toString());
        tap(conf, "Call me");
        assertEquals("Add a mobile number to your profile to be called", ShadowToast.getTextOfLatestToast());
        assertNull(conf.getSupportFragmentManager().findFragmentByTag("PhoneCallConfirmDialog"));

        // Once the profile has a number, the confirm dialog names it; confirming fails in the test
        // environment, and the failure shows as a toast after idling.
        profileWithMobile("13900000000");
        tap(conf, "Call me");
        PhoneCallConfirmDialog dialog = (PhoneCallConfirmDialog) conf.getSupportFragmentManager().findFragmentByTag("PhoneCallConfirmDialog");
        assertNotNull(find(dialog.getDialog().getWindow().getDecorView(), "Call 13900000000"));
        dialog.getDialog().findViewById(com.alibaba.android.rimet.R.id.item_confirm).performClick();
        idle();
        assertEquals("Could not call your phone. Check your network.", ShadowToast.getTextOfLatestToast());
    }

    /** The signed-in user's profile as the server sent it. */
    private static void profileWithMobile(String mobile) {
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        profile.mobile = mobile;
        UserEngine.get().saveProfile(profile);
    }

    /**
     * Retries the check up to 100 times. Each round first advances the main looper by 50 ms of
     * fake time, then runs the check and returns on the first pass. A failed round also sleeps 20
     * ms of real time, so waiting can cover up to 5 s of looper time and about 2 s of wall time
     * before the last AssertionError is rethrown.
     */
    private static void waitFor(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
                Thread.sleep(20);
            }
        }
        throw last;
    }

    /** The album picker hands the picked file back by local broadcast. */
    private static void pick(String path) {
        // Builds the result list the picker would deliver: one entry whose originUrl is the chosen
        // path. It is sent under the album action and results extra through the application's
        // LocalBroadcastManager.
        PhotoPickResult result = new PhotoPickResult();
        result.originUrl = path;
        ArrayList<PhotoPickResult> results = new ArrayList<>();
        results.add(result);
        Intent picked = new Intent("com.workapp.choose.pictire.from.album")
                .putExtra("com.workapp.choose.pictire.from.album.results", results);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(picked);
    }

    /**
     * Writes an 800 by 600 bitmap filled with one opaque colour as a PNG in the cache directory
     * and returns its absolute path; the quality argument has no effect for PNG, which is
     * lossless.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheBackgroundAndAnotherFormatIsRefused() throws Exception {
        TeleVideoConfActivity conf = callFromHistory();
        tap(conf, "More");
        // More opens a separate panel window, so Background is looked up in that panel's own decor
        // view rather than the activity's.
        tap(ConfMorePanel.getShowing().getWindow().getDecorView(), "Background");
        View panel0 = conf.findViewById(com.alibaba.android.rimet.R.id.conf_panel_container);
        assertNotNull(find(panel0, "No background"));

        tap(panel0, "Add");
        // Add starts another activity for the album; the test does not run it and answers with
        // pick instead.
        assertNotNull(shadowOf(conf).getNextStartedActivity());
        // Nothing is written at this path; the expected result is the format-not-supported toast.
        pick(new File(RuntimeEnvironment.getApplication().getCacheDir(), "moving.gif").getAbsolutePath());
        idle();
        assertEquals(conf.getString(com.alibaba.android.rimet.R.string.dt_conf_virtual_card_add_pic_format_no_support_toast),
                ShadowToast.getTextOfLatestToast());

        tap(panel0, "Add");
        pick(picture("beach.png"));
        VirtualBackgroundService background = conf.session.getAPI(VirtualBackgroundService.class);
        // Applying the picked image is awaited with waitFor rather than a single idle; afterwards
        // the image file exists and is also the selected background.
        waitFor(() -> assertNotNull(background.getVBImage()));
        assertTrue(new File(background.getVBImage().path).exists());
        assertEquals(background.getVBImage().path, background.getSelectedVirtualBg());
        // Choosing none and then the new picture again shows it on the own video.
        View panel = conf.findViewById(com.alibaba.android.rimet.R.id.conf_panel_container);
        tap(panel, "No background");
        assertNull(background.getVBImage());
        // The picked picture is listed under the Mine label, and selecting it sets the image
        // again.
        tap(panel, "Mine");
        assertNotNull(background.getVBImage());
        assertNotNull(find(conf.getWindow().getDecorView(), "Background picture"));
    }

    @Test
    public void subtitleSettingsListTheLanguagesAndUndoARefusedChange() {
        TeleVideoConfActivity conf = createMeeting("Design review");
        tap(conf, "More");
        tap(ConfMorePanel.getShowing().getWindow().getDecorView(), "Subtitles");
        DialogFragment sheet = (DialogFragment) conf.getSupportFragmentManager().findFragmentByTag("TeleSubtitleSettingContainerFragment");
        View settings = sheet.getDialog().getWindow().getDecorView();
        assertNotNull(find(settings, "I speak"));
        assertNotNull(find(settings, "Subtitles in"));

        // The switch sits somewhere inside the bilingual row, so findSwitch searches the row for
        // it before clicking.
        android.widget.CompoundButton bilingual = findSwitch(settings.findViewById(com.alibaba.android.rimet.R.id.tele_subtitle_setting_bilingual));
        bilingual.performClick();
        idle();
        assertEquals("Subtitles could not be changed. Check your network.", ShadowToast.getTextOfLatestToast());
        // After the refused change, the switch is read again from the sheet and must be back to
        // unchecked.
        assertFalse(findSwitch(sheet.getDialog().getWindow().getDecorView()
                .findViewById(com.alibaba.android.rimet.R.id.tele_subtitle_setting_bilingual)).isChecked());

        tap(settings, "I speak");
        assertNotNull(conf.getSupportFragmentManager().findFragmentByTag("TeleSubtitleLanguageChooseContainerFragment"));
    }

    /**
     * Depth-first search in child order, the view itself included, that returns the first
     * SwitchCompat found, or null when the subtree has none.
     */
    private static android.widget.CompoundButton findSwitch(View view) {
        if (view instanceof androidx.appcompat.widget.SwitchCompat) {
            return (android.widget.CompoundButton) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.CompoundButton found = findSwitch(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
