/*
 * Tests of AsrSettingHelper's stored settings: the user's own choices and the organisation query.
 * The first test shows that with nothing stored the defaults are on, and that once the user turns
 * summary and original-audio retention off, those choices are kept and read back. The second shows
 * that a failed organisation query reports ServiceLocator2.ERROR_CODE, leaves the org not
 * force-enabled, and fails again on a repeat call.
 */
package com.alibaba.android.teleconf.mozi.biz.aiagent;

import android.os.Looper;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ErrorInfo;
import unnamed.ServiceLocator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsrSettingHelperTest {

    @Test
    public void theUsersChoicesAreStoredAndWinOverTheDefaults() {
        assertNull(AsrSettingHelper.getUserSetting());
        assertTrue(AsrSettingHelper.Companion.isEnabled(7L));
        assertTrue(AsrSettingHelper.isRetainOriginalAudio());

        AsrSettingHelper.setAiSummaryEnabled(false);
        // A one-element array lets the anonymous listener record success, since captured locals
        // must be effectively final.
        boolean[] saved = {false};
        AsrSettingHelper.setRetainOriginalAudio2(false, new ConfigUpdateResultListener() {
            @Override
            public void onSuccess() {
                saved[0] = true;
            }

            @Override
            public void onFail(String code, String reason) {
            }
        });
        // The listener's result is only seen after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(saved[0]);
        assertFalse(AsrSettingHelper.Companion.isEnabled(7L));
        assertFalse(AsrSettingHelper.isRetainOriginalAudio());
        assertEquals("disable", AsrSettingHelper.getUserSetting().getValue());
    }

    @Test
    public void withoutANetworkTheOrgQueryFailsAndCachesNothing() {
        ErrorInfo[] failure = {null};
        DDCallback<Boolean> callback = new DDCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFail(ErrorInfo error) {
                failure[0] = error;
            }
        };
        AsrSettingHelper.queryOrgSetting(8L, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceLocator2.ERROR_CODE, failure[0].getErrorCode());
        assertFalse(AsrSettingHelper.isForceEnabledForOrg(8L));

        // Cleared so the second assertion proves that the repeat query called back again with a
        // fresh failure.
        failure[0] = null;
        AsrSettingHelper.queryOrgSetting(8L, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceLocator2.ERROR_CODE, failure[0].getErrorCode());
    }
}
