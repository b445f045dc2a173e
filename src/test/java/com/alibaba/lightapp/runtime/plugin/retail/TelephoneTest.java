/*
 * Dispatches three Telephone call requests, each missing or breaking one requirement, through an
 * ActionDispatcher that records answers in order. Answers 0, 1 and 2 match requests 1, 2 and 3,
 * because Runnable::run runs each task at once on the calling thread.
 */
package com.alibaba.lightapp.runtime.plugin.retail;

import androidx.activity.ComponentActivity;

import com.alibaba.lightapp.runtime.ActionDispatcher;
import com.alibaba.lightapp.runtime.ActionResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The retail page API that calls a member by staff id. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneTest {
    @Test
    public void callNeedsBothIdsAndAKnownCorp() throws Exception {
        List<ActionResponse> answers = new ArrayList<>();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ActionDispatcher dispatcher = new ActionDispatcher(activity, (id, r, keep) -> answers.add(r), Runnable::run);

        // No corpId at all: refused as an error with a null result.
        dispatcher.dispatch(Telephone.class, "call", new JSONObject("{\"userId\":\"u1\"}"), "1");
        // An empty userId counts as missing, even with a corpId present.
        dispatcher.dispatch(Telephone.class, "call", new JSONObject("{\"userId\":\"\",\"corpId\":\"c\"}"), "2");
        // No org is set up for the user in this test, so ding9 is unknown and refused.
        dispatcher.dispatch(Telephone.class, "call", new JSONObject("{\"userId\":\"u1\",\"corpId\":\"ding9\"}"), "3");
        ShadowLooper.idleMainLooper();

        // One answer per request, with none lost or doubled.
        assertEquals(3, answers.size());
        assertEquals(ActionResponse.Status.ERROR, answers.get(0).status);
        assertNull(answers.get(0).result);
        assertEquals("userId is null", answers.get(1).result);
        assertEquals("corpId is invalide", answers.get(2).result);
    }
}
