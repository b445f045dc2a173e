/*
 * Checks that the status action of RuntimeInfo answers from the state of the screen it was
 * dispatched against. A Robolectric activity is set up, and an ActionDispatcher built over it
 * collects every response in a list. The action is dispatched once while the activity is resumed
 * and once after pause and stop.
 */
package com.alibaba.lightapp.runtime.plugin.runtime;

import androidx.activity.ComponentActivity;

import com.alibaba.lightapp.runtime.ActionDispatcher;
import com.alibaba.lightapp.runtime.ActionResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The runtime status a page asks for: active in front, kept alive once its screen is left. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeInfoTest {
    @Test
    public void statusFollowsTheScreen() throws Exception {
        List<ActionResponse> answers = new ArrayList<>();
        ActivityController<ComponentActivity> screen = Robolectric.buildActivity(ComponentActivity.class).setup();
        // The callback keeps only the response, in arrival order. Runnable::run makes any
        // handed-over work run at once on the calling thread.
        ActionDispatcher dispatcher = new ActionDispatcher(screen.get(), (id, r, keep) -> answers.add(r), Runnable::run);

        dispatcher.dispatch(RuntimeInfo.class, "status", new JSONObject(), "1");
        screen.pause().stop();
        dispatcher.dispatch(RuntimeInfo.class, "status", new JSONObject(), "2");
        // Drains what was posted to the main looper, so both answers are in the list before
        // indexes 0 and 1 are read.
        ShadowLooper.idleMainLooper();

        assertEquals("active", ((JSONObject) answers.get(0).result).getString("status"));
        assertEquals("keepAlive", ((JSONObject) answers.get(1).result).getString("status"));
    }
}
