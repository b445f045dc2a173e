/*
 * Checks both failure paths of getEmotionPackageDetailRaw, using a Recorder that logs each
 * callback as a string. A valid id goes to the store, which is offline in the test and answers
 * after the main looper is idled with an exception carrying ServiceLocator2's error code. A
 * negative id is refused before the call returns, with "err_parameter". A single-entry expected
 * list also shows that no second callback fires.
 */
package com.alibaba.android.dingtalkim.rpc;

import com.laiwang.idl.service.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.EmotionPackageDetail;
import unnamed.ServiceLocator2;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmotionPackageApiImplTest {

    private static final class Recorder implements EmotionPackageAPI.EmotionPackageDetailRawListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess(EmotionPackageDetail detail) {
            heard.add("detail");
        }

        @Override
        public void onResultError(ResultError error, Throwable throwable) {
            heard.add("resultError");
        }

        @Override
        public void onException(String code, String reason, Throwable throwable) {
            heard.add("error:" + code);
        }
    }

    @Test
    public void packageDetailIsAskedOfTheStoreWhichAnswersOffline() {
        Recorder listener = new Recorder();

        EmotionPackageApiImpl.getInstance().getEmotionPackageDetailRaw(42L, listener);
        // Idles the main looper so any answer posted by the store is delivered before the record
        // is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("error:" + ServiceLocator2.ERROR_CODE), listener.heard);
    }

    @Test
    public void packageDetailOfANegativeIdFailsAtOnce() {
        Recorder listener = new Recorder();

        // There is no idle here, so the error must already be recorded when the call returns.
        EmotionPackageApiImpl.getInstance().getEmotionPackageDetailRaw(-1L, listener);

        assertEquals(Collections.singletonList("error:err_parameter"), listener.heard);
    }
}
