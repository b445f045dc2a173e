/*
 * Calls the User page API through an ActionDispatcher bound to a bare activity, recording each
 * answer in answers; call returns the latest one. Only argument checks and failure paths are
 * exercised: no server or known employee is set up, so even well-formed requests end in errors.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive;

import androidx.activity.ComponentActivity;

import com.alibaba.lightapp.runtime.ActionDispatcher;
import com.alibaba.lightapp.runtime.ActionResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The page API that reads colleagues' employee data and the user's own profile. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * Filled by the dispatcher's answer callback in arrival order; call reads its last entry.
     */
    private final List<ActionResponse> answers = new ArrayList<>();
    private ActionDispatcher dispatcher;

    @Before
    public void setUp() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Runnable::run runs each dispatched task at once on the calling thread.
        dispatcher = new ActionDispatcher(activity, (id, response, keep) -> answers.add(response), Runnable::run);
    }

    private ActionResponse call(String action, String args) throws Exception {
        dispatcher.dispatch(User.class, action, new JSONObject(args), "cb");
        // Idling the main looper lets any answer posted there arrive first; if no answer came at
        // all, get(-1) throws.
        ShadowLooper.idleMainLooper();
        return answers.get(answers.size() - 1);
    }

    @Test
    public void batchEmployeeInfoAsksTheServerForValidUidsOnly() throws Exception {
        // The mixed list passes validation because 101 and 102 are valid uids, so the call goes on
        // to the server step and fails there.
        ActionResponse answer = call("batchGetUserEmployeeInfo", "{\"org_id\":\"12\",\"uids\":[101,\"x\",102]}");
        assertEquals(ActionResponse.Status.ERROR, answer.status);
        assertTrue(String.valueOf(answer.result).startsWith("get employee infos failed"));

        assertEquals("org_id is required", call("batchGetUserEmployeeInfo", "{\"uids\":[1]}").result);
        // 0, -3 and "a" leave no valid uid, so the whole list counts as invalid.
        assertEquals("uids is invalid", call("batchGetUserEmployeeInfo", "{\"org_id\":\"12\",\"uids\":[0,-3,\"a\"]}").result);
        JSONArray tooMany = new JSONArray();
        // 51 uids, one more than the limit of 50 named in the message.
        for (int i = 1; i <= 51; i++) {
            tooMany.put(i);
        }
        assertEquals("uids count exceeds limit 50",
                call("batchGetUserEmployeeInfo", new JSONObject().put("org_id", "12").put("uids", tooMany).toString()).result);
    }

    @Test
    public void getInfoWithoutAKnownEmployeeAnswersAnError() throws Exception {
        ActionResponse answer = call("getInfo", "{}");
        assertEquals(ActionResponse.Status.ERROR, answer.status);
        assertEquals("current user profile is null", answer.result);
        // When a corpId is given, the answer is about the corpId rather than the missing profile.
        assertTrue(String.valueOf(call("getInfo", "{\"corpId\":\"ding123\"}").result).startsWith("invalid corpId"));
    }
}
