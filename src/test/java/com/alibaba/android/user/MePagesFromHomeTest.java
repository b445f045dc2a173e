/*
 * Robolectric tests that reach the Me tab's pages from the home by tapping, as a signed-in user 42
 * nicknamed "Lee" with a saved profile. openMeTab picks the tab by its title and lays out the
 * entry list so that its rows exist. follow pops the intent the last tap started, checks that it
 * leads to the expected page, builds that page and idles. The tests cover the settings rows and
 * the log-out dialog, a full sign-out and sign-back-in, the mini profile's card and status, and
 * renaming through My info. In that last test a proxy contact service answers the rename and
 * forwards every other call to the service captured at construction. A stub service from one test
 * is removed after each test.
 */
package com.alibaba.android.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionLocalObject;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionUtils;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.android.user.login.facebox.FaceLoginActivity;
import com.alibaba.android.user.profile.MyProfileActivity;
import com.alibaba.android.user.profile.namecard.v5.UserBusinessProfileActivityV5;
import com.alibaba.android.user.settings.activity.UserSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DensityUtils;
import unnamed.EmotionFileUtils;
import unnamed.EmotionImageSpan;
import unnamed.JsonUtils;
import unnamed.LoadCallback;
import unnamed.LoginHelper;
import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.ServiceLocator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's own pages, reached by taps from the home: settings, sign-out, own profile and status, my info. */
@RunWith(RobolectricTestRunner.class)
public class MePagesFromHomeTest {
    /**
     * Captured when the test instance is built, before any test installs a local server. That lets
     * the proxy forward the other calls to the service that was in place before.
     */
    private final ContactIService offline = ServiceLocator2.getService(ContactIService.class);

    /**
     * Runs before each test. The saved nick "Lee" matters later: renameTo finds the nick field by
     * that text.
     */
    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        profile.stateCode = "86";
        profile.mobile = "13900000000";
        UserEngine.getInstance().saveProfile(profile);
    }

    /**
     * Clears any local server a test installed, so a stub does not carry over into the next test.
     */
    @After
    public void offlineAgain() {
        ServiceLocator2.setLocalServer(ContactIService.class, null);
    }

    /**
     * Runs every task queued on the main looper, including ones posted by the tasks it runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks every tab-bar child whose text equals the Me tab's title string, then idles so the
     * tab's list is attached.
     */
    private static HomeActivity openMeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = home.findViewById(com.alibaba.android.rimet.R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (home.getString(R.string.user_mine_tab_title).contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        idle();
        RecyclerView list = home.findViewById(R.id.mine_entry_list);
        // A RecyclerView creates rows only for the space it is laid out in. Measuring it exactly
        // 720 by 10,000 pixels and laying it out gives every entry a row that findViewsWithText
        // can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 10_000);
        return home;
    }

    /** Starts the page that the last tap opened, after checking the route leads to it. */
    private static <T extends Activity> T follow(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent that has an explicit component names its class directly; an implicit one is
        // resolved through the package manager to the activity that would handle it.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(page.getName(), name);
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    private static UserSettingsActivity openSettings() {
        HomeActivity home = openMeTab();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the word, ignoring case, and the first
        // match is taken.
        home.findViewById(R.id.mine_entry_list).findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the matched text view to the row that is the list's direct child and clicks
        // that row, not the text view.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return follow(home, UserSettingsActivity.class);
    }

    /**
     * Reads the right-hand action text of a common list item row, such as the version or the nick.
     */
    private static String actionTitle(Activity page, int row) {
        return ((DtCommonListItemView) page.findViewById(row)).getActionTitle().getText().toString();
    }

    @Test
    public void settingsShowsItsRowsAndTheVersionAndADeclinedLogOutChangesNothing() {
        UserSettingsActivity settings = openSettings();

        assertEquals("My info", ((DtCommonListItemView) settings.findViewById(R.id.personal_infos_rl)).getTitleMain().getText().toString());
        // The about row's action text ends with the version string.
        assertTrue(actionTitle(settings, R.id.setting_about).endsWith(" 7.0.1"));

        settings.findViewById(R.id.setting_sign_out).performClick();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Log out", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Declining the dialog only dismisses it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // The page stays open and the current uid is still 42.
        assertFalse(settings.isFinishing());
        assertEquals(42L, UserEngineInterface.getInstance().getCurrentUid());
    }

    @Test
    public void signingOutOpensTheLoginPageAndItsRecordSignsBackInToTheHome() throws InterruptedException {
        UserSettingsActivity settings = openSettings();
        settings.findViewById(R.id.setting_sign_out).performClick();
        idle();
        // The password check can't reach the server: that is said, and the log-out goes on.
        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        CountDownLatch done = new CountDownLatch(1);
        // Starts a task on the background worker with this name that counts the latch down. The
        // test waits up to two minutes for it and then idles the main looper, so that what the
        // log-out posted back is delivered.
        DensityUtils.background("UserSettingsActivity").start(done::countDown);
        assertTrue(done.await(2, TimeUnit.MINUTES));
        idle();
        assertTrue(settings.isFinishing());
        // After sign-out the current uid reads 0 and the settings page finishes.
        assertEquals(0L, UserEngineInterface.getInstance().getCurrentUid());

        // peek leaves the intent queued, so follow can still pop it afterwards.
        Intent toLogin = shadowOf(settings).peekNextStartedActivity();
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        FaceLoginActivity login = follow(settings, FaceLoginActivity.class);
        TextView record = login.findViewById(R.id.face_login_record);
        // The login record row appears only after background work, so the test polls for up to ten
        // seconds, sleeping 20 ms and idling the looper each time.
        for (long end = System.currentTimeMillis() + 10_000; !record.isShown() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        login.findViewById(R.id.face_login_button).performClick();
        // With no mobile number entered, the login button only shows the empty-number hint.
        assertEquals(login.getString(R.string.user_login_mobile_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("Log in as Lee", record.getText().toString());
        // Tapping the kept record signs user 42 back in without a password; the login page
        // finishes and starts the home.
        record.performClick();
        idle();

        assertEquals(42L, UserEngineInterface.getInstance().getCurrentUid());
        assertTrue(login.isFinishing());
        HomeActivity home = follow(login, HomeActivity.class);
        assertTrue(home.findViewById(com.alibaba.android.rimet.R.id.home_tab_bar).isShown());
    }

    @Test
    public void theMiniProfilesOwnCardOpensTheOwnProfile() {
        HomeActivity home = openMeTab();
        // Tapping the header opens the mini profile as a dialog, not as an activity.
        home.findViewById(R.id.mine_header).performClick();
        idle();
        Dialog miniProfile = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        miniProfile.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.user_mine_org_list_title),
                View.FIND_VIEWS_WITH_TEXT);
        // A tap beside the card opens nothing.
        found.get(0).performClick();
        // No intent is queued after tapping the organization list title.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());

        // The card's own container is what opens the business profile.
        miniProfile.findViewById(R.id.my_user_info_container).performClick();
        UserBusinessProfileActivityV5 profile = follow(home, UserBusinessProfileActivityV5.class);

        assertFalse(profile.isFinishing());
        // startsWith is used because the multiline nick view may hold more than the nick.
        assertTrue(((TextView) profile.findViewById(R.id.tv_nick_multiline)).getText().toString().startsWith("Lee"));
    }

    @Test
    public void theMiniProfileShowsTheStatusEmotionAsItsPictureAndTheStatusAsItsWords() throws Exception {
        // The emotion package must be on disk and loaded before the mini profile reads the status.
        keepEmotionPackageWithSun();
        // The kept status names the emotion "[Sun]", which is the name of the package's only
        // emotion.
        PreferenceUtils2.putUserStringMultiProcess("person_status", "{\"status\":\"On leave\",\"ext\":{\"emojiKey\":\"[Sun]\"}}", false);
        openMeTab().findViewById(R.id.mine_header).performClick();
        idle();
        Dialog miniProfile = ShadowDialog.getLatestDialog();

        assertEquals("On leave", ((TextView) miniProfile.findViewById(R.id.user_person_status_text)).getText().toString());
        Spanned icon = (Spanned) ((TextView) miniProfile.findViewById(R.id.user_person_status_icon)).getText();
        // The icon view holds exactly one emotion image span, so the key was matched to a picture.
        assertEquals(1, icon.getSpans(0, icon.length(), EmotionImageSpan.class).length);
    }

    /** The default emotion package this device downloaded before: one emotion, [Sun], with its picture. */
    private static void keepEmotionPackageWithSun() throws Exception {
        DefaultEmotion sun = new DefaultEmotion();
        sun.emotionId = "sun";
        sun.name = "[Sun]";
        EmotionLocalObject local = new EmotionLocalObject();
        local.emotionResultObject = new EmotionResultObject();
        local.emotionResultObject.defaultEmotion = new DefaultEmotionObject();
        // Version 3 here and getUnzipPath("3") below must agree, so that the picture is looked for
        // in the folder of this package's version.
        local.emotionResultObject.defaultEmotion.version = 3L;
        local.emotionResultObject.defaultEmotion.defaultEmotionList = Collections.singletonList(sun);
        File kept = new File(EmotionFileUtils.getFileName());
        // Creates the parent folders so that the write below does not fail on a missing directory.
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), JsonUtils.toJson(local).getBytes(StandardCharsets.UTF_8));
        File dir = new File(DefaultEmotionUtils.getUnzipPath("3"));
        dir.mkdirs();
        // The picture file is named after the emotion's id, "sun", inside the version folder.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sun.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reloads the emotion list from the kept file, so the package is in memory before any page
        // reads it.
        DefaultEmotionHelper.getInstance().refreshEmotionList2();
    }

    @Test
    public void myInfoShowsTheNickTheServerConfirmedAndRefusesABlankOne() {
        // Installs a proxy for the contact service. Only updateNick is answered here; every other
        // method is invoked on the captured service.
        ServiceLocator2.setLocalServer(ContactIService.class, (ContactIService) Proxy.newProxyInstance(
                ContactIService.class.getClassLoader(), new Class<?>[]{ContactIService.class}, (proxy, method, args) -> {
                    if (!"updateNick".equals(method.getName())) {
                        return method.invoke(offline, args);
                    }
                    // The rename succeeds at once, on the calling thread, with a model that echoes
                    // the nick passed in as the first argument to uid 42.
                    UserProfileExtensionModel model = new UserProfileExtensionModel();
                    model.uid = 42L;
                    model.nick = (String) args[0];
                    ((LoadCallback<UserProfileExtensionModel>) args[1]).onLoadSuccess(model);
                    return null;
                }));
        UserSettingsActivity settings = openSettings();
        settings.findViewById(R.id.personal_infos_rl).performClick();
        MyProfileActivity myInfo = follow(settings, MyProfileActivity.class);

        // A blank nick is refused with a toast and the profile keeps "Lee", which is why the
        // second rename can still find the field by that text.
        renameTo(myInfo, "");
        assertEquals(myInfo.getString(R.string.dt_my_profile_user_nick_blank_hint), ShadowToast.getTextOfLatestToast());
        renameTo(myInfo, "Lin");

        // The new nick reaches both the My info row and the saved current profile.
        assertEquals("Lin", actionTitle(myInfo, R.id.item_profile_nick));
        assertEquals("Lin", UserEngine.getInstance().getCurrentUserProfile().nick);
    }

    /**
     * Opens the nick dialog, finds its edit field by the text "Lee", replaces it and confirms. It
     * therefore works only while the field is filled with "Lee".
     */
    private static void renameTo(Activity myInfo, String nick) {
        myInfo.findViewById(R.id.item_profile_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> fields = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(fields, "Lee", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) fields.get(0)).setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the outcome of the confirm, a toast or the saved nick, shows up before the
        // caller asserts.
        idle();
    }
}
