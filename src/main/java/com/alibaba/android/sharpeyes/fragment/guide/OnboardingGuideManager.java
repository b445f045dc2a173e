package com.alibaba.android.sharpeyes.fragment.guide;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import unnamed.GuideAudio;
import unnamed.GuideVideo;
import unnamed.GuideVideoConfig;
import unnamed.R;
import unnamed.SettingsIntroPage;

/**
 * The steps of the onboarding guide and where it stands: first the user pulls the settings panel
 * in from the side, then a welcome, the settings intro pages (each one marks a part of the panel),
 * the conversation guide and the completion prompt. Each step has its text or page, its spoken
 * prompt and its face video; the listener hears every change and the end of the guide.
 */
public class OnboardingGuideManager {

    public enum Phase {
        SETTINGS_PULL,
        SETTINGS_INTRO_WELCOME,
        SETTINGS_INTRO_SYSTEM,
        SETTINGS_INTRO_MODE,
        SETTINGS_INTRO_MEMORY,
        SETTINGS_INTRO_TASKS,
        SETTINGS_INTRO_SCENE,
        CONVERSATION_GUIDE,
        COMPLETION_PROMPT,
        COMPLETED
    }

    public interface OnPhaseChangeListener {
        void onPhaseChanged(Phase oldPhase, Phase newPhase);

        void onGuideCompleted();
    }

    private static final List<SettingsIntroPage> PAGES = Collections.unmodifiableList(Arrays.asList(
            new SettingsIntroPage(Phase.SETTINGS_INTRO_SYSTEM, "Status",
                    "The time, the battery and the connection show here.", "guide/settings_system",
                    R.id.setting_status_group, HighlightMode.CUTOUT, R.id.setting_status_group),
            new SettingsIntroPage(Phase.SETTINGS_INTRO_MODE, "Modes",
                    "Switch between normal, sleep and do not disturb.", "guide/settings_mode",
                    R.id.app_mode_container, HighlightMode.MULTI_CUTOUT_NO_GLOW, R.id.app_mode_container),
            new SettingsIntroPage(Phase.SETTINGS_INTRO_MEMORY, "Memory",
                    "See what the assistant remembers about you.", "guide/settings_memory",
                    R.id.ic_memory, HighlightMode.CUTOUT_WITH_SOFT_GLOW, R.id.ic_memory),
            new SettingsIntroPage(Phase.SETTINGS_INTRO_TASKS, "Tasks",
                    "Follow the tasks the assistant works on for you.", "guide/settings_tasks",
                    R.id.offline_task_layout, HighlightMode.CUTOUT, R.id.offline_task_layout),
            new SettingsIntroPage(Phase.SETTINGS_INTRO_SCENE, "More and exit",
                    "More settings, and the way out of the assistant.", "guide/settings_scene",
                    R.id.tv_end_sharpeyes, HighlightMode.TOP_BAR_REDRAW, R.id.tv_end_sharpeyes)));

    private Phase currentPhase = Phase.SETTINGS_PULL;
    @Nullable
    private OnPhaseChangeListener listener;

    public void setListener(@Nullable OnPhaseChangeListener listener) {
        this.listener = listener;
    }

    public Phase getCurrentPhase() {
        return currentPhase;
    }

    public boolean isPhase1Active() {
        return currentPhase == Phase.SETTINGS_PULL;
    }

    public List<SettingsIntroPage> getPages() {
        return PAGES;
    }

    /** The settings intro page on screen, or null outside the pages. */
    @Nullable
    public SettingsIntroPage getCurrentPage() {
        for (SettingsIntroPage page : PAGES) {
            if (page.getPhase() == currentPhase) {
                return page;
            }
        }
        return null;
    }

    public boolean isSettingsIntroActive() {
        return getCurrentPage() != null;
    }

    /** The page's position among the pages (0 for the first), or -1 outside them. */
    public int getStepIndex() {
        SettingsIntroPage page = getCurrentPage();
        return page == null ? -1 : PAGES.indexOf(page);
    }

    public boolean hasPreviousPage() {
        return getStepIndex() > 0;
    }

    public HighlightMode getHighlightMode() {
        SettingsIntroPage page = getCurrentPage();
        return page == null ? HighlightMode.MASK_ONLY : page.getHighlightMode();
    }

    /** The view the page cuts out, or 0 for none. */
    public int getCurrentHighlightId() {
        SettingsIntroPage page = getCurrentPage();
        return page == null ? 0 : page.getHighlightTargetViewId();
    }

    /** The two lines of the text steps; null on the intro pages and after the end. */
    @Nullable
    public Pair<String, String> getStepText() {
        switch (currentPhase) {
            case SETTINGS_PULL:
                return new Pair<>("Swipe left from the right edge", "to open the settings panel");
            case SETTINGS_INTRO_WELCOME:
                return new Pair<>("This is the settings panel", "Let's look at what it holds");
            case CONVERSATION_GUIDE:
                return new Pair<>("Now say hello to me", "I listen whenever you speak to me");
            case COMPLETION_PROMPT:
                return new Pair<>("I'm listening", "");
            default:
                return null;
        }
    }

    /** The step's spoken prompt; the text steps before the pages move on when it ends. */
    @Nullable
    public GuideAudio getCurrentAudio() {
        switch (currentPhase) {
            case SETTINGS_PULL:
                return new GuideAudio(R.raw.sharpeyes_guide_settings_pull, false);
            case SETTINGS_INTRO_WELCOME:
                return new GuideAudio(R.raw.sharpeyes_guide_settings_welcome, true);
            case SETTINGS_INTRO_SYSTEM:
            case SETTINGS_INTRO_MODE:
            case SETTINGS_INTRO_MEMORY:
            case SETTINGS_INTRO_TASKS:
            case SETTINGS_INTRO_SCENE:
                return new GuideAudio(R.raw.sharpeyes_guide_settings_page, true);
            case CONVERSATION_GUIDE:
                return new GuideAudio(R.raw.sharpeyes_guide_conversation, false);
            case COMPLETION_PROMPT:
                return new GuideAudio(R.raw.sharpeyes_guide_completion, false);
            default:
                return null;
        }
    }

    /** The face video the main page plays during the step, or null to keep the face as it is. */
    @Nullable
    public GuideVideoConfig getGuideVideoConfig() {
        switch (currentPhase) {
            case SETTINGS_PULL:
                return new GuideVideoConfig(Collections.singletonList(new GuideVideo("guide", "settings_pull")), true);
            case CONVERSATION_GUIDE:
                return new GuideVideoConfig(Collections.singletonList(new GuideVideo("guide", "conversation")), true);
            default:
                return null;
        }
    }

    /** The user opened the settings panel: the pull step is done. */
    public void onSettingsPulled() {
        if (currentPhase == Phase.SETTINGS_PULL) {
            moveTo(Phase.SETTINGS_INTRO_WELCOME);
        }
    }

    /** The next step; after the completion prompt the guide ends. */
    public void advance() {
        if (currentPhase == Phase.COMPLETED) {
            return;
        }
        moveTo(Phase.values()[currentPhase.ordinal() + 1]);
    }

    /** Back to the previous intro page. */
    public void goPrevious() {
        if (hasPreviousPage()) {
            moveTo(PAGES.get(getStepIndex() - 1).getPhase());
        }
    }

    /** Leaves the intro pages for the conversation guide. */
    public void skipSettingsIntro() {
        if (isSettingsIntroActive()) {
            moveTo(Phase.CONVERSATION_GUIDE);
        }
    }

    /** The conversation guide hands over to the guide that follows onboarding: this guide ends. */
    public void advanceToPostOnboarding() {
        moveTo(Phase.COMPLETED);
    }

    /** The user skipped the guide: it ends. */
    public void skipAll() {
        moveTo(Phase.COMPLETED);
    }

    private void moveTo(Phase next) {
        if (next == currentPhase) {
            return;
        }
        Phase old = currentPhase;
        currentPhase = next;
        OnPhaseChangeListener current = listener;
        if (current == null) {
            return;
        }
        if (next == Phase.COMPLETED) {
            current.onGuideCompleted();
        } else {
            current.onPhaseChanged(old, next);
        }
    }
}
