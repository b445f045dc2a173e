/*
 * Checks how wrapperVersionHolderUrl fills the $RECRWeexVersion$ placeholder, both raw in the path
 * and percent-encoded in the query. The version comes from ConfigStore under
 * RECR_WEEX_VERSION_KEY, and each result is delivered through a callback that the test collects
 * after idling the main looper.
 */
package com.alibaba.lightapp.runtime.weex.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigStore;

import static org.junit.Assert.assertEquals;

/** Recruitment page URLs get the page version; offline the last known version is used. */
@RunWith(RobolectricTestRunner.class)
public class UrlPlaceHolderReplaceUtilTest {
    @Test
    public void theLastKnownVersionFillsThePlaceholderWhenTheServerIsUnreachable() {
        List<String> urls = new ArrayList<>();
        String page = "https://h5.example.com/recr/$RECRWeexVersion$/index.js?v=%24RECRWeexVersion%24";

        // No version is stored yet, so the first answer is the URL unchanged.
        UrlPlaceHolderReplaceUtil.wrapperVersionHolderUrl(page, urls::add);
        ShadowLooper.idleMainLooper();
        ConfigStore.putString("RECR_WEEX_VERSION_KEY", "1.2.3");
        UrlPlaceHolderReplaceUtil.wrapperVersionHolderUrl(page, urls::add);
        // A URL without the placeholder comes back as is. As the list order shows, its answer
        // arrives before the answer for the call made just before it.
        UrlPlaceHolderReplaceUtil.wrapperVersionHolderUrl("https://h5.example.com/plain", urls::add);
        ShadowLooper.idleMainLooper();

        assertEquals(page, urls.get(0));
        assertEquals("https://h5.example.com/plain", urls.get(1));
        // Both the path segment and the encoded query value become 1.2.3.
        assertEquals("https://h5.example.com/recr/1.2.3/index.js?v=1.2.3", urls.get(2));
    }
}
