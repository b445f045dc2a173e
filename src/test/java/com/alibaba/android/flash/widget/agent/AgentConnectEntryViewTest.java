/*
 * Tests the agent-connect banner against a config switch. bind attaches the view to the activity
 * for the home scene, with a listener that records each visibility it reports, then idles the
 * looper. With the switch on, the banner shows, its button starts the guide page and its close
 * button hides it for later binds too. With the switch off, it stays gone.
 */
package com.alibaba.android.flash.widget.agent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "connect your agent" banner of the minutes home. */
@RunWith(RobolectricTestRunner.class)
public class AgentConnectEntryViewTest {
    private Activity activity;
    /**
     * Every visibility the banner passes to its listener, in order.
     */
    private final List<Boolean> shown = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AgentConnectEntryView bind() {
        AgentConnectEntryView view = new AgentConnectEntryView(activity);
        activity.setContentView(view);
        view.bind(AgentConnectEntryScene.HOME, visible -> {
            shown.add(visible);
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void switchedOnTheBannerShowsOpensTheGuideAndOnceClosedStaysAway() {
        // The switch is set before binding; without it the banner stays gone, as the other test
        // shows.
        GaeaConfigInterface.getInstance().updateSwitch("flash", "enable_flash_agent_connect_entry", true, null);
        AgentConnectEntryView view = bind();
        assertEquals(View.VISIBLE, view.getVisibility());

        view.findViewById(R.id.agent_connect_button).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertTrue(guide.getDataString().contains("McpGuide.html"));

        view.findViewById(R.id.agent_connect_close).performClick();
        assertEquals(View.GONE, view.getVisibility());
        // Cleared so that the count below covers only the second bind.
        shown.clear();
        AgentConnectEntryView again = bind();
        assertEquals(View.GONE, again.getVisibility());
        // The new banner reports exactly once and stays gone, so closing carries over to a fresh
        // view.
        assertEquals(1, shown.size());
    }

    @Test
    public void withoutTheSwitchTheBannerStaysHidden() {
        AgentConnectEntryView view = bind();
        assertEquals(View.GONE, view.getVisibility());
        // Clearing the temporary hide cannot show a banner that the switch keeps off.
        view.setTemporarilyHidden(false);
        assertEquals(View.GONE, view.getVisibility());
    }
}
