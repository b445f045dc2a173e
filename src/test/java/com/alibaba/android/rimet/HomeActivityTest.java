/*
 * Robolectric tests that start HomeActivity and check its tab bar, tab switching, sign-in and
 * logout through LoginHelper, tab order and badges, the mail and messages pages, the preloaded row
 * views and a launch task. Most tests build the activity through start(), which keeps the
 * ActivityController in a field so closeHome can pause, stop and destroy it after each test. A
 * test that needs an account calls signIn before start(). Tab taps go through tap, which idles the
 * main looper so the clicked tab's work has run before any assertion. Log checks read ShadowLog,
 * and layOutAllRows stretches each RecyclerView so its rows get bound before a text search.
 */
package com.alibaba.android.rimet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.alimei.mail.fragment.CMailMainLoginV7Fragment;
import com.alibaba.alimei.mail.fragment.CMailMainWrapperFragment;
import com.alibaba.alimei.mail.fragment.maillist.CMailMainV7Fragment;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionTextItemHolder;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.sharpeyes.TeleSharpEyesMainActivity;
import com.alibaba.android.user.login.LogoutHelper;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccountLoginHandler;
import unnamed.AppContextHolder;
import unnamed.HomePluginBase;
import unnamed.HomeSimulatorPlugin;
import unnamed.HomeTabManager;
import unnamed.HomeTabRepository;
import unnamed.LoginHelper;
import unnamed.LoginParams;
import unnamed.LoginRecordManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Controller of the activity the current test started. It stays null when no home was started,
     * or is set back to null by a test that destroyed the home itself; closeHome checks for null.
     */
    private ActivityController<HomeActivity> controller;

    private HomeActivity start() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned activity is already on screen.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /** Signs the account in as the login module does; returns the error code, or null on success. */
    private static String signIn(long uid, String nick) {
        // A one-element array lets the anonymous callback hand the error code back. The value is
        // read as soon as localLogin returns, so only an error reported before that return is
        // seen.
        String[] error = new String[1];
        LoginHelper.localLogin(null, new LoginRecordObject(uid, nick, null),
                new com.alibaba.android.user.login.change.Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        error[0] = errorCode;
                    }
                });
        return error[0];
    }

    /**
     * Reads the text of each tab bar child in order. Every child must be a TextView or the cast
     * throws.
     */
    private static List<String> tabTitles(HomeActivity activity) {
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            titles.add(((TextView) tabBar.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Clicks each child whose text equals the title exactly, so a badged title such as "Messages
     * (3)" does not match "Messages". If nothing matches, nothing is clicked and no error is
     * raised.
     */
    private static void tap(HomeActivity activity, String title) {
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (title.contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        // Idling runs the tasks the click posted to the main looper, so the chosen tab's content
        // is in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home's tab apps are kept by the plug-in manager: a home that closes lets go of its pages. */
    @After
    public void closeHome() {
        if (controller != null) {
            // Pausing and stopping before destroy follows the activity lifecycle order, so the
            // home's own teardown runs as it would on a device.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls ShadowLog until a message contains the text or the timeout passes. Because the loop is
     * a do-while, a timeout of 0 still makes exactly one pass: idle, scan, sleep 20 ms, then the
     * end time has passed and it returns false.
     */
    private static boolean logged(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            // Idling on each pass lets queued main-thread work run and write its log lines before
            // the scan.
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Log items can carry a null message, so those are skipped rather than
                // dereferenced.
                if (item.msg != null && item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    @Test
    public void startShowsTabsAndRunsHomeLifecyclePlugins() throws Exception {
        HomeActivity activity = start();
        // This flushes work the activity posted during setup, so the plugins' log lines can
        // appear.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        assertNotNull(tabBar);
        // The tab bar must hold exactly one child per tab app.
        assertEquals(activity.tabApps.size(), tabBar.getChildCount());

        boolean simulatorPlugin = false;
        for (HomePluginBase plugin : activity.lifecyclePlugins) {
            // The |= sets the flag for any HomeSimulatorPlugin in the list, and later plugins of
            // other types cannot clear it again.
            simulatorPlugin |= plugin instanceof HomeSimulatorPlugin;
        }
        assertTrue(simulatorPlugin);
        // HomeSimulatorPlugin reports the device kind once the home screen is shown.
        assertTrue(logged("login_device_mainpage", 5000));
        // The Application ran the main process's launch tasks: CalendarInitTask loaded the folders.
        assertTrue(logged("FolderManager loaded", 0));
    }

    @Test
    public void tappingATabShowsThatAppsContent() {
        HomeActivity activity = start();
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        ViewGroup content = activity.findViewById(R.id.home_content);
        // The titles are clicked in turn, so the second pass also checks that moving from Mail to
        // Calendar selects the new tab.
        for (String title : new String[] {"Mail", "Calendar"}) {
            View button = null;
            // If two children carry the same title, the last one found is the one clicked.
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                if (title.contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                    button = tabBar.getChildAt(i);
                }
            }
            // The title is used as the assertion message, so a failure names the tab that was
            // missing.
            assertNotNull(title, button);
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(title, button.isSelected());
            assertTrue(title, content.getChildCount() > 0);
        }
    }

    @Test
    public void aKeptTabShowsItsPageAgainAfterAViewTab() {
        HomeActivity activity = start();
        ViewGroup content = activity.findViewById(R.id.home_content);
        tap(activity, "Tags");
        // Messages is visited after Tags, so non-empty content shows the Messages page is back
        // after the Tags tab had been shown.
        tap(activity, "Messages");
        assertTrue(content.getChildCount() > 0);
    }

    /**
     * Measures each RecyclerView at its current width and an exact 100,000 px height, then lays it
     * out at that size. It binds as many rows as fit in that height, not just those that fit the
     * screen. The walk stops at a RecyclerView and does not descend into it; other ViewGroups are
     * searched recursively.
     */
    private static void layOutAllRows(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getWidth(), 100_000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutAllRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void theSignedInAccountIsOneForUserEngineAndImUntilLogout() {
        // A null error code means the login succeeded. It is done before start(), so the home is
        // created with the account already signed in.
        assertEquals(null, signIn(42L, "Lee"));
        HomeActivity activity = start();

        // The same uid 42 must be reported by every holder of the current user checked here: the
        // user engine, IM auth, IMEngine, the app context holder and the contact interface.
        assertEquals(42L, UserEngine.getInstance().getCurrentUid());
        assertEquals("Lee", UserEngine.getInstance().getProfile().nick);
        assertTrue(AuthService.getInstance().isLogin());
        assertEquals(42L, AuthService.getInstance().getOpenId());
        assertEquals(42L, IMEngine.getUid());
        assertEquals(42L, AppContextHolder.getInstance().getCurrentUid());
        assertEquals(42L, ContactInterface.getInstance().getCurrentUid());
        // A page behind the IM login opens for the account.
        assertTrue(TeleSharpEyesMainActivity.isDingtalkLoggedIn());
        // The first stored login record is expected to belong to the account just signed in.
        assertEquals(42L, LoginRecordManager.getInstance().getLoginRecordDataSource().getAllRecords().get(0).openId);
        // Parts that wait for a login (the assistant's initialization) are told.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> LoginHelper.ACTION_USER_LOGIN.equals(intent.getAction())));

        // After logoutAll, the user engine and IM auth both fall back to uid 0 and no login.
        LogoutHelper.logoutAll(activity, "settings", false, null);
        assertEquals(0L, UserEngine.getInstance().getCurrentUid());
        assertFalse(AuthService.getInstance().isLogin());
        assertEquals(0L, AuthService.getInstance().getOpenId());
    }

    @Test
    public void aLoginRecordWithoutAccountSignsNobodyIn() {
        // A record with uid 0 is refused with "invalid_open_id". Nobody is signed in and no login
        // record is stored.
        assertEquals("invalid_open_id", signIn(0L, "Nobody"));
        assertEquals(0L, UserEngine.getInstance().getCurrentUid());
        assertFalse(AuthService.getInstance().isLogin());
        assertTrue(LoginRecordManager.getInstance().getLoginRecordDataSource().getAllRecords().isEmpty());
    }

    @Test
    public void tabsComeInTheAppGroupsOrderAndTheMessageBadgeReachesItsTab() {
        HomeActivity activity = start();
        // Only the tab apps the edition's config lists (no student discovery tab): im, meeting, then
        // mail among the known app groups; the others after them, bar seats first.
        assertEquals(Arrays.asList("Messages", "Meetings", "Mail", "Me", "Calendar", "Tags"), tabTitles(activity));
        // The first tab app is the one with the message tab app id, matching the first title
        // above.
        assertEquals(MainModuleInterface.MESSAGE_TAB_APP_ID, activity.tabApps.get(0).getAppId());

        // After this update, the first tab's title carries the count 3 in brackets.
        MainModuleInterface.getInstance().updateUnreadCount(activity, 0, 3, 3);
        assertEquals("Messages (3)", tabTitles(activity).get(0));
    }

    @Test
    public void tabDataOfAnOrgTheUserLeftIsNotUsed() {
        HomeActivity activity = start();
        // After the current org id is switched to 7, a new HomeTabManager returns only empty
        // sections. Tab data kept from before the switch is therefore not used.
        UserEngineInterface.getInstance().setCurrentOrgId(7L);
        for (List<IHomeTabApp> section : new HomeTabManager().getSortedTabs()) {
            assertTrue(section.isEmpty());
        }
        // Once the repository is given the tab apps again after the switch, the first sorted
        // section starts with the activity's first tab app.
        HomeTabRepository.getInstance().setTabApps(activity.tabApps);
        assertEquals(activity.tabApps.get(0), new HomeTabManager().getSortedTabs().get(0).get(0));
    }

    /**
     * The home content holds a CMailMainWrapperFragment. The mail page is its child fragment in
     * cmail_container. The wrapper type is asserted first, so a wrong tab fails here instead of
     * with a null.
     */
    private static Fragment mailPage(HomeActivity activity) {
        Fragment wrapper = activity.getSupportFragmentManager().findFragmentById(R.id.home_content);
        assertTrue(wrapper instanceof CMailMainWrapperFragment);
        return wrapper.getChildFragmentManager().findFragmentById(unnamed.R.id.cmail_container);
    }

    @Test
    public void mailTabListsTheSignedInMailAccountsInbox() {
        signIn(42L, "Lee");
        // The mail account signs in after the app account. The inbox folder looked up below is
        // expected to exist once this login has run.
        AccountLoginHandler.handleAccountLoginSuccess(
                new LoginParams.Builder("me@example.com").setCredential("token").build(), null, null);
        // Stores one inbox mail, stamped with the current time, in the local store for that
        // account before the home starts.
        LocalMailStore.StoredMail mail = new LocalMailStore.StoredMail();
        mail.snippet = new MailSnippetModel();
        mail.snippet.subject = "Quarterly report";
        mail.snippet.folderId = LocalMailStore.getInstance().getFolderByType("me@example.com", FolderModel.TYPE_INBOX).id;
        mail.snippet.timeStamp = System.currentTimeMillis();
        LocalMailStore.getInstance().saveMail("me@example.com", mail);

        HomeActivity activity = start();
        tap(activity, "Mail");
        // Advancing the clock by a second lets delayed loading run before the page type is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mailPage(activity) instanceof CMailMainV7Fragment);
        layOutAllRows(activity.findViewById(R.id.home_content));
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.home_content).findViewsWithText(found, "Quarterly report", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows the subject, so the mail is listed once.
        assertEquals(1, found.size());
    }

    @Test
    public void mailTabAsksToLogInAgainOnceTheMailLoginIsCleanedUp() {
        signIn(42L, "Lee");
        AccountLoginHandler.handleAccountLoginSuccess(
                new LoginParams.Builder("me@example.com").setCredential("token").build(), null, null);
        // Cleaning up the mail account right after its login leaves the Mail tab with no signed-in
        // mail account.
        AccountLoginHandler.cleanupAccount("me@example.com");

        HomeActivity activity = start();
        tap(activity, "Mail");
        assertTrue(mailPage(activity) instanceof CMailMainLoginV7Fragment);
    }

    @Test
    public void messagesTabListsTheConversations() {
        signIn(42L, "Lee");
        // Creates a chat titled "Quarterly planning" with the arguments 2, 7001 and 7002. The
        // callback ignores every result, so a failure shows only as a missing row below.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, "Quarterly planning", null, null, 2, 7001L, 7002L);
        HomeActivity activity = start();
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        // This clicks the tab by hand without idling. The idleFor below then runs the posted work
        // together with the list's next frames.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        // The list lays its rows out on the next frames; it is made tall enough for every row, as
        // conversations that earlier tests made in the in-memory IM store are listed too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layOutAllRows(activity.findViewById(R.id.home_content));
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.home_content).findViewsWithText(found, "Quarterly planning", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one row carries the title, so each chat is listed once.
        assertEquals(1, found.size());
    }

    @Test
    public void theMessagesListTakesItsRowsFromTheViewsMadeAheadAndAClosedHomeDropsTheRest() {
        SessionListScreen.createChat("Book club", 2, 7001L, 7002L);
        AsyncViewPreLoader loader = AsyncViewPreLoader.getInstance(RuntimeEnvironment.getApplication());
        // The number of preloaded text-row views waiting in the loader before the home starts. It
        // is the baseline for both checks below.
        int kept = loader.getCacheCount(SessionTextItemHolder.getLayoutId());
        HomeActivity activity = start();
        tap(activity, "Messages");
        layOutAllRows(activity.findViewById(R.id.home_content));
        // The list made 16 rows ahead for its first page; the rows it shows are taken from them.
        assertTrue(loader.getCacheCount(SessionTextItemHolder.getLayoutId()) < kept + 16);
        // The home is destroyed here, and the field is cleared so closeHome does not destroy it a
        // second time.
        controller.pause().stop().destroy();
        controller = null;
        // After the home closes, the loader holds the baseline count again.
        assertEquals(kept, loader.getCacheCount(SessionTextItemHolder.getLayoutId()));
    }

    @Test
    public void aLaunchTaskForTheForegroundWaitsForTheFirstScreen() {
        // PersonalModeInitTask runs only when the user opens the app: it applies personal mode
        // that was turned on after the process started.
        SharedPreferences personal = RuntimeEnvironment.getApplication().getSharedPreferences("personal_mode", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the settings are stored before the home starts. With
        // both flags on and mode_applied still false, start() alone must set it.
        personal.edit().putBoolean("mode_on", true).putBoolean("enabled", true).commit();
        assertFalse(personal.getBoolean("mode_applied", false));
        start();
        assertTrue(personal.getBoolean("mode_applied", false));
    }
}
