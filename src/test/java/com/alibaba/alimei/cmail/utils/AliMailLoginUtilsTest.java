/*
 * Runs the mail login helpers under Robolectric and checks what each one reports to an
 * ApiEventListener. A password login with no mail server fails once with SDKError.Unknown. Empty
 * or blank addresses are refused with code -1. Two overlapping auto logins of one address get the
 * same single outcome. A login handed to AccountLoginHandler stays recorded until cleanupAccount.
 */
package com.alibaba.alimei.cmail.utils;

import android.os.Looper;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountLoginHandler;
import unnamed.LoginParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliMailLoginUtilsTest {
    /** Records what an API listener hears. */
    static final class Recorder implements ApiEventListener<Integer> {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onDataReceived(Integer data) {
            heard.add("data:" + data);
        }

        @Override
        public void onException(String code, String reason) {
            // Only the code is kept, so assertions compare strings like "error:-1" and ignore the
            // reason.
            heard.add("error:" + code);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    @Test
    public void passwordLoginFailsWithoutMailServer() {
        Recorder recorder = new Recorder();
        AliMailLoginUtils.loginWithPassword("me@example.com", "secret", true, recorder);
        // Login results reach the listener through the main looper, so the looper is idled before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, recorder.heard.size());
        assertEquals("error:" + SDKError.Unknown.getErrorCode(), recorder.heard.get(0));
        assertFalse(MailLoginStateUtils.isAccountLogin("me@example.com"));
    }

    @Test
    public void emptyAccountIsRefusedAtOnce() {
        Recorder recorder = new Recorder();
        AliMailLoginUtils.loginWithPassword("", "secret", true, recorder);
        AliMailLoginUtils.autoLoginAccount("  ", false, false, recorder);

        // Both refusals are counted without the looper ever being idled, so an empty or
        // whitespace-only address is rejected on the calling thread.
        assertEquals(2, recorder.heard.size());
        assertEquals("error:-1", recorder.heard.get(0));
        assertEquals("error:-1", recorder.heard.get(1));
    }

    @Test
    public void concurrentAutoLoginsOfOneAccountShareOneOutcome() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        AliMailLoginUtils.autoLoginAccount("me@example.com", false, false, first);
        // This is the same address in another letter case and with other flags, yet each recorder
        // hears exactly one event and the two events match.
        AliMailLoginUtils.autoLoginAccount("ME@example.com", true, true, second);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, first.heard.size());
        assertEquals(first.heard, second.heard);
        assertTrue(first.heard.get(0).startsWith("error:"));
    }

    @Test
    public void acceptedLoginIsKeptUntilCleanedUp() {
        Recorder recorder = new Recorder();
        AccountLoginHandler.handleAccountLoginSuccess(
                new LoginParams.Builder("me@example.com").setCredential("token").build(), null, recorder);

        assertEquals("data:0", recorder.heard.get(0));
        assertTrue(MailLoginStateUtils.isAccountLogin("me@example.com"));
        AccountLoginHandler.cleanupAccount("me@example.com");
        assertFalse(MailLoginStateUtils.isAccountLogin("me@example.com"));
    }
}
