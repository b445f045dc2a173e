/*
 * Tests the OAuth login page by launching it with the extras the mail login uses, and listening on
 * the local broadcast manager for its result. A receiver registered before each test collects
 * every result intent, so tests can count reports and read their request id, success flag and
 * error code. The settings for type 5 come from a preferences file the test may fill: with them
 * the page shows a web view login, and without them it reports a failure and closes. Cancel
 * broadcasts are matched by request id.
 */
package com.alibaba.alimei.mail.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.mail.fragment.AliMailOAuthLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OAuthLoginV2ActivityTest {
    private static final String ACCOUNT = "me@example.com";
    private static final String REDIRECT = "https://login.example.com/done";

    /**
     * Holds result intents in arrival order. JUnit makes a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<Intent> results = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_RESULT"));
    }

    private static void configureOrgMailLogin() {
        // Writes the authorization and token endpoints, client id and redirect URI under org_mail
        // keys in mail_oauth_config, which the page reads when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("mail_oauth_config", Context.MODE_PRIVATE).edit()
                .putString("org_mail.authorization_endpoint", "https://login.example.com/authorize")
                .putString("org_mail.token_endpoint", "https://login.example.com/token")
                .putString("org_mail.client_id", "mail-client")
                .putString("org_mail.redirect_uri", REDIRECT)
                .apply();
    }

    /** The intent the mail login opens this page with (VerifyCodeLauncher.startOAuthLogin). */
    private static OAuthLoginV2Activity open(int oauthType) {
        return open(ACCOUNT, oauthType);
    }

    private static OAuthLoginV2Activity open(String account, int oauthType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAuthLoginV2Activity.class);
        intent.putExtra("account_name", account);
        intent.putExtra("oauth_type", oauthType);
        intent.putExtra("key_oauth_login_request_id", "req-1");
        // setup runs the activity to resumed, and idling the looper lets any posted work finish
        // before the checks run.
        OAuthLoginV2Activity activity = Robolectric.buildActivity(OAuthLoginV2Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void providerAnswerIsUsedToLogInAndTheOutcomeReported() {
        configureOrgMailLogin();
        OAuthLoginV2Activity activity = open(5);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof AliMailOAuthLoginFragment);
        WebView web = page.getView().findViewById(R.id.mail_oauth_webview);
        // The URL the web view last loaded must carry the configured client id and the account's
        // address. Its state value is echoed back in the redirect below.
        Uri opened = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("mail-client", opened.getQueryParameter("client_id"));
        assertEquals(ACCOUNT, opened.getQueryParameter("email"));

        // Hands the page's WebViewClient the redirect URL with a code and the state from the
        // opened URL. True means the page took the URL itself instead of loading it.
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                REDIRECT + "?code=abc&state=" + opened.getQueryParameter("state"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(taken);
        // The login with that code fails here, giving exactly one result: request id req-1,
        // success false, and the SDK's Unknown error code, after which the page finishes.
        assertEquals(1, results.size());
        Intent result = results.get(0);
        assertEquals("req-1", result.getStringExtra("key_oauth_login_request_id"));
        assertFalse(result.getBooleanExtra("key_oauth_login_success", true));
        assertEquals(SDKError.Unknown.getErrorCode(), result.getStringExtra("key_oauth_login_error_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownLoginTypeWaitsForTheServerConfig() {
        // the type is asked of the server config (which does not answer from here): the page
        // stays open, with no login page yet
        OAuthLoginV2Activity activity = open(3);

        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(results.isEmpty());

        // without an account name there is nothing to ask about: the page closes at once
        OAuthLoginV2Activity nameless = open(null, 3);
        assertTrue(nameless.isFinishing());
        assertNull(nameless.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(results.isEmpty());
    }

    @Test
    public void providerWithoutSettingsReportsFailureOnce() {
        // With no settings written, the page broadcasts one failure with error code "-1" and
        // finishes.
        OAuthLoginV2Activity activity = open(5);

        assertEquals(1, results.size());
        assertEquals("-1", results.get(0).getStringExtra("key_oauth_login_error_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelOfAnotherRequestLeavesThePageOpen() {
        configureOrgMailLogin();
        OAuthLoginV2Activity activity = open(5);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

        // A cancel for req-2 does not match this page's req-1 and is ignored; only the cancel
        // carrying req-1 closes the page.
        manager.sendBroadcast(new Intent("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_CANCEL")
                .putExtra("key_oauth_login_request_id", "req-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        manager.sendBroadcast(new Intent("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_CANCEL")
                .putExtra("key_oauth_login_request_id", "req-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
