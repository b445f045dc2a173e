/*
 * Dispatches the retail Chat open action for user 42, whose saved profile lists one org with orgId
 * 5 and corpId ding5. A corpId of an org the user belongs to gets past the org check and reaches
 * the member lookup, which fails without an org directory. Any other corpId is refused before that
 * lookup. Answers are collected in order by the dispatcher's callback.
 */
package com.alibaba.lightapp.runtime.plugin.retail;

import androidx.activity.ComponentActivity;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.lightapp.runtime.ActionDispatcher;
import com.alibaba.lightapp.runtime.ActionResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;

/** The retail page API that opens a chat with a member of one of the user's orgs, by staff id. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final List<ActionResponse> answers = new ArrayList<>();
    private ActionDispatcher dispatcher;

    @Before
    public void signInToAnOrg() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // The profile created by the local login is edited and saved back, so the API sees an org
        // membership.
        UserProfileExtensionObject profile = UserEngine.getInstance().getCurrentUserProfile();
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        // orgId is set both on the employee and on its org detail, and the detail carries the
        // corpId the tests pass in.
        employee.orgId = 5L;
        employee.orgDetail = new OrgInfoObject();
        employee.orgDetail.orgId = 5L;
        employee.orgDetail.corpId = "ding5";
        // The list is replaced outright, so org 5 is the user's only org.
        profile.orgEmployees = new ArrayList<>();
        profile.orgEmployees.add(employee);
        UserEngine.getInstance().saveProfile(profile);
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Runnable::run runs each dispatched task at once on the calling thread.
        dispatcher = new ActionDispatcher(page, (id, r, keep) -> answers.add(r), Runnable::run);
    }

    @Test
    public void aMemberOfTheUsersOrgIsLookedUpByStaffId() throws Exception {
        dispatcher.dispatch(Chat.class, "open", new JSONObject("{\"userId\":\"u1\",\"corpId\":\"ding5\"}"), "1");
        ShadowLooper.idleMainLooper();

        // The org is known, so the member lookup runs; without the org directory it fails with code 3.
        ActionResponse answer = answers.get(answers.size() - 1);
        // The error result is a JSON string, so it is parsed before errorCode is read.
        assertEquals(ActionResponse.Status.ERROR, answer.status);
        assertEquals(3, new JSONObject(String.valueOf(answer.result)).getInt("errorCode"));
    }

    @Test
    public void anOrgTheUserIsNotInIsRefused() throws Exception {
        dispatcher.dispatch(Chat.class, "open", new JSONObject("{\"userId\":\"u1\",\"corpId\":\"ding9\"}"), "1");
        ShadowLooper.idleMainLooper();

        // Exactly one answer: the refusal ends the call before any lookup could answer.
        assertEquals(1, answers.size());
        assertEquals("corpId is invalide", answers.get(0).result);
    }
}
