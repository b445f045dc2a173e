/*
 * Checks that the praise story address built for a praise id follows the gateway's current
 * environment mode, and that an empty id yields no address. The before step turns on the switch
 * for stories. One test moves the shared gateway instance to prepare mode and then back to online.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import unnamed.MtopEnvHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The praise story page of a quick praise: its default address follows the gateway's environment. */
@RunWith(RobolectricTestRunner.class)
public class PraiseStoryUrlTest {

    /**
     * Every test runs with this story switch on, so an absent address can only come from the
     * input.
     */
    @Before
    public void storiesOn() {
        GaeaConfigInterface.getInstance().updateSwitch("contact", "dt_im_chat_praise_story_enable", true, null);
    }

    /**
     * Looks up the gateway instance for the app's ttid; switching this instance's mode changes the
     * address the builder returns, as the test shows.
     */
    private static Mtop gateway() {
        Context app = RuntimeEnvironment.getApplication();
        return Mtop.instance(app, MtopEnvHelper.getTtid(app));
    }

    @Test
    public void theStoryOpensOnTheEnvironmentTheAppTalksTo() {
        // The app's start switched the gateway to release (environment type 0).
        assertEquals("http://h5.internal.example/praiseStory/index.html?dd_func_rt=true&dd_rt_type=1&uuid=p1",
                QuickPraiseController.buildPraiseStoryUrl(null, "p1"));
        try {
            gateway().switchEnvMode(EnvModeEnum.PREPARE);
            assertEquals("https://pre-h5.app.example/praiseStory/index.html?dd_func_rt=true&dd_rt_type=1&uuid=p1",
                    QuickPraiseController.buildPraiseStoryUrl(null, "p1"));
        } finally {
            // Restoring online in finally keeps prepare mode from leaking into later tests even
            // when the assertion above fails.
            gateway().switchEnvMode(EnvModeEnum.ONLINE);
        }
    }

    @Test
    public void aPraiseWithoutItsIdHasNoStory() {
        // An empty praise id returns null instead of an address with an empty uuid.
        assertNull(QuickPraiseController.buildPraiseStoryUrl(null, ""));
    }
}
