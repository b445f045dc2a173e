/*
 * A single Robolectric test calls MessageContainerProvider.INSTANCE.invoke() and checks that the
 * returned container's host gives null from getLifecycleOwner.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

/** The containers of chat message views that the provider builds. */
@RunWith(RobolectricTestRunner.class)
public class MessageContainerProviderTest {

    @Test
    public void aProvidedContainerFollowsNoLifecycleAsItsHostHasNoActivity() {
        assertNull(MessageContainerProvider.INSTANCE.invoke().getHost().getLifecycleOwner());
    }
}
