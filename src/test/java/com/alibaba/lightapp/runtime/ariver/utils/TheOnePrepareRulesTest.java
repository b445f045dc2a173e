/*
 * Robolectric tests of three rules in TheOnePrepareUtils. isOutOfAsyncReqRate compares an app's
 * last update time in AppStatusStorage with a rate in seconds, taken from the caller's bundle or a
 * default of 300. preparePackage without an app server reports one failure whose message starts
 * with THE_ONE_RPC_FAIL_PREFIX. Pending cache clears are kept per app id, and an empty id is not
 * kept.
 */
package com.alibaba.lightapp.runtime.ariver.utils;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.models.AppModel;

import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppStatusStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of mini app preparation: how often app information is asked for, and updates offline. */
@RunWith(RobolectricTestRunner.class)
public class TheOnePrepareRulesTest {

    @Test
    public void appInformationIsAskedForAgainOnlyOnceItsRateHasPassed() {
        AppModel app = new AppModel("5000000010", "1.0.0");
        // With no bundle and no app there is nothing to hold back, so a new request counts as due.
        assertTrue(TheOnePrepareUtils.isOutOfAsyncReqRate(null, null));

        Bundle strict = new Bundle();
        strict.putString("strictReqRate", "300");
        // 450_000 ms is 450 s since the last update, past the 300 s rate, so a request is due.
        AppStatusStorage.getInstance().refreshUpdateTime("5000000010", System.currentTimeMillis() - 450_000L);
        assertTrue(TheOnePrepareUtils.isOutOfAsyncReqRate(strict, app));
        // 100 s since the update is inside the 300 s rate, so no request is due yet.
        AppStatusStorage.getInstance().refreshUpdateTime("5000000010", System.currentTimeMillis() - 100_000L);
        assertFalse(TheOnePrepareUtils.isOutOfAsyncReqRate(strict, app));
        // Without a rate of the caller's, the default of 300 seconds applies.
        assertFalse(TheOnePrepareUtils.isOutOfAsyncReqRate(new Bundle(), app));
    }

    @Test
    public void anUpdateWithoutTheAppServerFailsWithTheRpcPrefix() {
        List<String> results = new ArrayList<>();
        // The callback is recorded as "success message", so one failed call shows up as a single
        // string starting with false and the prefix.
        TheOnePrepareUtils.preparePackage("5000000011", "*", (success, message) -> results.add(success + " " + message), true);
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("false " + TheOnePrepareUtils.THE_ONE_RPC_FAIL_PREFIX));
    }

    @Test
    public void pendingCacheClearsAreKeptByAppId() {
        // An empty app id is not recorded, so nothing is pending for it afterwards.
        TheOnePrepareUtils.addPendingCacheClear("", "1");
        assertFalse(TheOnePrepareUtils.hasPendingCacheClear(""));
        // A null value still marks the app as pending; removing it returns an empty string.
        TheOnePrepareUtils.addPendingCacheClear("5000000012", null);
        assertTrue(TheOnePrepareUtils.hasPendingCacheClear("5000000012"));
        assertEquals("", TheOnePrepareUtils.removePendingCacheClear("5000000012"));
        assertFalse(TheOnePrepareUtils.hasPendingCacheClear("5000000012"));
    }
}
