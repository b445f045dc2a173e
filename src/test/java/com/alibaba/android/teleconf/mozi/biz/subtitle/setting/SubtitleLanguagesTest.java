package com.alibaba.android.teleconf.mozi.biz.subtitle.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMorePanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.TeleConfMoziNavigatorProxy;

import static com.alibaba.android.teleconf.MeetingScreens.find;
import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The subtitle settings of a meeting list the meeting's languages to speak and to read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubtitleLanguagesTest {
    private ActivityController<TeleVideoConfActivity> controller;

    @Before
    public void signedIn() {
        signIn(42L);
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A meeting opened the way the assistant device opens one, through the meeting navigator. */
    private TeleVideoConfActivity createMeeting() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreateConfIntent create = new CreateConfIntent();
        create.confType = ConfType.VideoConf.name();
        create.confTitle = "Design review";
        TeleConfMoziNavigatorProxy.getInstance().navToCreateConf(from, create);
        // The navigator only records the intent it started; that intent is handed to Robolectric
        // to build and set up the meeting activity, which is then idled so start-up work has run.
        Intent intent = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(TeleVideoConfActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static View sheet(TeleVideoConfActivity conf, String tag) {
        // Finds the shown DialogFragment by tag and returns its dialog window's decor view, since
        // a dialog draws in its own window rather than the activity's; a missing tag ends in a
        // NullPointerException that fails the test.
        return ((DialogFragment) conf.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void theSpokenLanguageIsPickedFromTheMeetingsLanguagesAndARefusedPickIsUndone() {
        TeleVideoConfActivity conf = createMeeting();
        tap(conf, "More");
        tap(ConfMorePanel.getShowing().getWindow().getDecorView(), "Subtitles");
        tap(sheet(conf, "TeleSubtitleSettingContainerFragment"), "I speak");

        View languages = sheet(conf, "TeleSubtitleLanguageChooseContainerFragment");
        assertNotNull(find(languages, "Chinese"));
        assertNotNull(find(languages, "English"));
        assertNotNull(find(languages, "Japanese"));

        // The meeting server can't be reached: the pick is refused and no language is kept.
        tap(languages, "English");
        assertEquals(conf.getString(com.alibaba.android.rimet.R.string.dt_conf_switch_device_layout_failed), ShadowToast.getTextOfLatestToast());
        assertNull(conf.session.getAPI(SubtitleService.class).getCurSpeakLan());
    }
}
