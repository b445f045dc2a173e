/*
 * Checks the controller's state rules without opening a page. These cover the main status before
 * and after the first guide, how a dock target is kept and cleared, and the static rules that pick
 * a SubStatus from mode, conversation, power saving and guide progress. They also cover
 * computeSubStatus as the owner's stored progress grows, and which statuses let the settings open.
 * setUp gives every test a fresh singleton and idles the main looper; tearDown drops the
 * singleton.
 */
package com.alibaba.android.sharpeyes.controller;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.android.sharpeyes.manager.ConversationStateManager;
import com.alibaba.android.sharpeyes.manager.ModeStateManager;
import com.alibaba.android.sharpeyes.manager.UserStateManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The assistant's page state: which page it shows and the dock it should connect to. */
@RunWith(RobolectricTestRunner.class)
public class SharpEyesMainUIControllerTest {

    private SharpEyesMainUIController controller;

    @Before
    public void setUp() {
        SharpEyesMainUIController.instance = null;
        controller = SharpEyesMainUIController.getInstance();
        // Runs anything getInstance posts to the main thread before the first assertion.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        SharpEyesMainUIController.instance = null;
    }

    @Test
    public void firstRunShowsTheGuideThenAsksForTheDock() {
        assertEquals(MainStatus.FIRST_TIME_GUIDE, controller.getMainStatusObservable().get());

        controller.getUserStateManager().completeFirstTimeGuide();

        // No dock is connected yet, so the page after the guide is the dock connection page.
        assertEquals(MainStatus.DEVICE_CONNECTION, controller.getMainStatusObservable().get());
    }

    @Test
    public void keepsTheFirstDockTargetUntilTheDataIsCleared() {
        assertFalse(controller.hasConnectionTarget());
        // An empty serial sets no target.
        controller.updateConnectionTarget("", null);
        assertFalse(controller.hasConnectionTarget());

        controller.updateConnectionTarget("SN-100", "room-1");
        // The second target is ignored: the first serial and sub-target stay, and the device
        // manager still shows a pending selection.
        controller.updateConnectionTarget("SN-200", null);
        assertEquals("SN-100", controller.getConnectionTarget().getTarget());
        assertEquals("room-1", controller.getConnectionTarget().getSubTarget());
        assertTrue(controller.getSharpEyesDeviceManager().hasPendingSelection());

        // Clears the target and the dock history, and returns the page to the first guide.
        controller.resetAllData();

        assertNull(controller.getConnectionTarget());
        assertFalse(controller.getSharpEyesDeviceManager().hasDeviceHistory());
        assertEquals(MainStatus.FIRST_TIME_GUIDE, controller.getMainStatusObservable().get());
    }

    @Test
    public void subStatusFollowsModeConversationAndPowerSaving() {
        // Do-not-disturb wins even over an active conversation.
        assertEquals(SubStatus.DO_NOT_DISTURB, SharpEyesMainUIController.resolveSubStatus(
                ModeStateManager.AppMode.DO_NOT_DISTURB, ConversationStateManager.ConversationState.ACTIVE, false));
        // An active conversation wins over sleep mode and power saving.
        assertEquals(SubStatus.COMPANION_ACTIVE, SharpEyesMainUIController.resolveSubStatus(
                ModeStateManager.AppMode.SLEEP, ConversationStateManager.ConversationState.ACTIVE, true));
        // An idle conversation in normal mode gives POWER_SAVING when power saving is on, and
        // COMPANION_IDLE when it is off.
        assertEquals(SubStatus.POWER_SAVING, SharpEyesMainUIController.resolveSubStatus(
                ModeStateManager.AppMode.NORMAL, ConversationStateManager.ConversationState.IDLE, true));
        assertEquals(SubStatus.COMPANION_IDLE, SharpEyesMainUIController.resolveSubStatus(
                ModeStateManager.AppMode.NORMAL, ConversationStateManager.ConversationState.IDLE, false));
        assertEquals(SubStatus.USAGE_SCENE_GUIDE, SharpEyesMainUIController.guideSubStatus(false, true));
        // guideSubStatus(true, false) gives no status at all.
        assertNull(SharpEyesMainUIController.guideSubStatus(true, false));
    }

    @Test
    public void theFirstRunStepFollowsWhatTheOwnerHasDone() {
        UserStateManager owner = controller.getUserStateManager();
        // With nothing stored, the first step is face collection.
        assertEquals(SubStatus.FACE_COLLECTION, controller.computeSubStatus());

        // A feature of 512 zeros still counts as a stored face.
        owner.saveFaceFeature(new float[512], null);
        assertEquals(SubStatus.VOICE_COLLECTION, controller.computeSubStatus());

        // The voice left for later counts as done for now.
        owner.setVoiceCollectionPending(true);
        assertEquals(SubStatus.NICK_INPUT, controller.computeSubStatus());

        owner.setNickname("Lee");
        assertEquals(SubStatus.ONBOARDING, controller.computeSubStatus());

        owner.setOnboardingCompleted(true);
        assertEquals(SubStatus.USAGE_SCENE_GUIDE, controller.computeSubStatus());

        // With the guides done and no page in front, the assistant waits in the background.
        owner.setUsageGuideCompleted(true);
        assertEquals(SubStatus.BACK_GROUND, controller.computeSubStatus());

        // A dock chosen with its licence brings the benefit prompt.
        controller.updateConnectionTarget("SN-1", "licence-1");
        assertEquals(SubStatus.BENEFIT_PROMPT, controller.computeSubStatus());

        // Forgetting the face starts the first run over, whatever else is stored.
        owner.saveFaceFeature(null, null);
        assertEquals(SubStatus.FACE_COLLECTION, controller.computeSubStatus());
    }

    /**
     * Settings open in the companion statuses, do-not-disturb and onboarding, but not in name
     * input, the usage guide or busy.
     */
    @Test
    public void theSettingsOpenOverTheAssistantAndDuringTheOnboardingOnly() {
        assertTrue(SubStatus.COMPANION_IDLE.isSettingAccessible());
        assertTrue(SubStatus.DO_NOT_DISTURB.isSettingAccessible());
        assertTrue(SubStatus.ONBOARDING.isSettingAccessible());
        assertFalse(SubStatus.NICK_INPUT.isSettingAccessible());
        assertFalse(SubStatus.USAGE_SCENE_GUIDE.isSettingAccessible());
        assertFalse(SubStatus.BUSY.isSettingAccessible());
    }
}
