/*
 * Robolectric tests for the face login page and its presenter. openLoginPage builds the page
 * through its login route. logInWithFace types a mobile number, taps login and drains the main
 * looper. Heard records what the presenter reports through ApiEventListener, so tests can call
 * presenter methods directly and compare the recorded code, reason or data. The last test saves
 * face login state to a user preference key, reads it back, and also reads back a malformed stored
 * value.
 */
package com.alibaba.android.user.login.facebox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtils2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by face from the login page, and the face login rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class FaceLoginActivityTest {

    /** Opens the login page by the route the switch screen's "Log in to another account" uses. */
    private static FaceLoginActivity openLoginPage() {
        // The plain Activity supplies the package name and package manager. The route must resolve
        // in this package, or the assert fails before the page is built.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.app.example/page/login"))
                .setPackage(from.getPackageName());
        assertNotNull(from.getPackageManager().resolveActivity(route, 0));
        return Robolectric.buildActivity(FaceLoginActivity.class, route).setup().get();
    }

    private static void logInWithFace(FaceLoginActivity activity, String mobile) {
        ((EditText) activity.findViewById(R.id.face_login_mobile)).setText(mobile);
        activity.findViewById(R.id.face_login_button).performClick();
        // Draining the looper after the tap means any toast is already shown when the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFaceLoginThatCannotReachTheLoginServerShowsWhyAndStays() {
        FaceLoginActivity activity = openLoginPage();

        logInWithFace(activity, "13900000000");

        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
        // A failed login is expected to toast the network error and leave the page open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFaceLoginWithoutMobileAsksForIt() {
        FaceLoginActivity activity = openLoginPage();

        // Whitespace-only input counts as empty, so the expected toast is the empty-mobile
        // message.
        logInWithFace(activity, "  ");

        assertEquals(activity.getString(R.string.user_login_mobile_empty), ShadowToast.getTextOfLatestToast());
    }

    /** Answers what the presenter hands on: [code, reason] or [data]. */
    private static final class Heard<T> implements ApiEventListener<T> {
        /**
         * Each field stays null until its callback runs. onDataReceived fills data, onException
         * fills code and reason, and onProgress records nothing.
         */
        T data;
        String code;
        String reason;

        @Override
        public void onDataReceived(T value) {
            data = value;
        }

        @Override
        public void onException(String errorCode, String errorReason) {
            code = errorCode;
            reason = errorReason;
        }

        @Override
        public void onProgress(Object value, int progress) {
        }
    }

    @Test
    public void theFaceEnginesAnswerIsAFailureWithTheLocalTextAndLoginActionsNeedNoServerCheck() {
        FaceLoginActivity activity = openLoginPage();
        Heard<String> verify = new Heard<>();

        // Called with 0 and a test token. After idling, the listener is expected to hold error
        // code 1001 with the local face-fail text, and inFlight is expected to be cleared, so a
        // failed verify does not leave the presenter marked busy.
        activity.presenter.verifyFaceboxV2(0, "zim-1", verify);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1001", verify.code);
        assertEquals(activity.getString(R.string.dt_login_facebox_fail), verify.reason);
        assertFalse(activity.presenter.inFlight);

        Heard<String> check = new Heard<>();
        // No idle follows this call, so checkFaceId is expected to hand the token back as data
        // synchronously, without a server round trip.
        activity.presenter.checkFaceId(5, "zim-2", 2, check);
        assertEquals("zim-2", check.data);
    }

    @Test
    public void theSavedFaceLoginStateIsReadBackAndOnlyAChangeIsSavedAgain() {
        FaceLoginActivity activity = openLoginPage();
        FaceLoginPresenter presenter = activity.presenter;
        // Nothing is stored yet for this user, so reading back gives null.
        assertNull(presenter.getStatusFromCloudSetting());

        FaceIdObject on = new FaceIdObject();
        on.enabled = true;
        on.type = 1;
        // With false as the second argument, a first save of enabled type 1 is still written, as
        // the read-back shows.
        presenter.saveStatus2CloudSetting(on, false);
        assertTrue(presenter.getStatusFromCloudSetting().enabled);

        // Only the SDK generation differs: not a change worth saving.
        FaceIdObject newerSdk = new FaceIdObject();
        newerSdk.enabled = true;
        newerSdk.type = 1;
        newerSdk.faceVersion = 2;
        presenter.saveStatus2CloudSetting(newerSdk, false);
        assertFalse(PreferenceUtils2.getUserStringWithDefault("pref_user_cloud_setting_face_login_key", "").contains("\"faceVersion\":2"));
        // Passing true writes even this small difference, so the stored JSON then carries
        // faceVersion 2.
        presenter.saveStatus2CloudSetting(newerSdk, true);
        assertTrue(PreferenceUtils2.getUserStringWithDefault("pref_user_cloud_setting_face_login_key", "").contains("\"faceVersion\":2"));

        // A stored value that is not JSON reads back as a non-null state with enabled false, not
        // as null.
        PreferenceUtils2.putUserString("pref_user_cloud_setting_face_login_key", "not json");
        assertFalse(presenter.getStatusFromCloudSetting().enabled);
    }
}
