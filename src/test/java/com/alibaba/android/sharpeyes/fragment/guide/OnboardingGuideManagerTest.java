/*
 * Steps OnboardingGuideManager through its phases directly, without Android. The listener records
 * each new phase's name and "completed", so the event list shows which transitions fired and how
 * often. JUnit builds a new test object for each method, so each test starts with a fresh manager
 * and an empty list. The second manager in the skip test has no listener, so its calls must work
 * without one.
 */
package com.alibaba.android.sharpeyes.fragment.guide;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The order of the onboarding guide's steps and the ways out of it. */
public class OnboardingGuideManagerTest {

    private final OnboardingGuideManager guide = new OnboardingGuideManager();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        guide.setListener(new OnboardingGuideManager.OnPhaseChangeListener() {
            @Override
            public void onPhaseChanged(OnboardingGuideManager.Phase oldPhase, OnboardingGuideManager.Phase newPhase) {
                events.add(newPhase.name());
            }

            @Override
            public void onGuideCompleted() {
                events.add("completed");
            }
        });
    }

    @Test
    public void pullingTheSettingsLeadsThroughThePagesToTheConversation() {
        assertTrue(guide.isPhase1Active());
        // The first phase's audio waits instead of moving on by itself.
        assertFalse(guide.getCurrentAudio().isAutoAdvance());

        guide.onSettingsPulled();
        // A second pull is ignored; the count at the end shows the welcome phase fired only once.
        guide.onSettingsPulled();
        assertEquals(OnboardingGuideManager.Phase.SETTINGS_INTRO_WELCOME, guide.getCurrentPhase());
        assertNull(guide.getCurrentPage());

        // The first advance opens page 0, which has no page before it.
        guide.advance();
        assertEquals(0, guide.getStepIndex());
        assertFalse(guide.hasPreviousPage());
        guide.advance();
        assertTrue(guide.hasPreviousPage());
        assertEquals(HighlightMode.MULTI_CUTOUT_NO_GLOW, guide.getHighlightMode());
        // Stepping back from the second page returns to the system intro phase.
        guide.goPrevious();
        assertEquals(OnboardingGuideManager.Phase.SETTINGS_INTRO_SYSTEM, guide.getCurrentPhase());

        guide.skipSettingsIntro();
        assertEquals(OnboardingGuideManager.Phase.CONVERSATION_GUIDE, guide.getCurrentPhase());
        assertNotNull(guide.getStepText());
        // Two advances through the conversation guide complete the guide.
        guide.advance();
        guide.advance();
        assertEquals("completed", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter("SETTINGS_INTRO_WELCOME"::equals).count());
    }

    @Test
    public void theGuideEndsAtOnceWhenSkippedOrHandedOn() {
        // Skipping everything reports only completion and no phase change, as the event list
        // checks.
        guide.skipAll();
        assertEquals(OnboardingGuideManager.Phase.COMPLETED, guide.getCurrentPhase());
        // Outside the pages nothing is skipped, and a finished guide does not move on.
        guide.skipSettingsIntro();
        guide.advance();
        assertEquals(List.of("completed"), events);

        OnboardingGuideManager other = new OnboardingGuideManager();
        other.onSettingsPulled();
        other.advance();
        other.skipSettingsIntro();
        // From the conversation guide, this call ends the guide directly.
        other.advanceToPostOnboarding();
        assertEquals(OnboardingGuideManager.Phase.COMPLETED, other.getCurrentPhase());
    }
}
