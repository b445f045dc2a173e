/*
 * Checks that when the WebView's render process dies, the render view's client takes over and
 * destroys the WebView. The crash callback is invoked directly on the client Robolectric recorded.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UcRenderWebViewTest {

    @Test
    public void aViewWhoseRenderProcessIsGoneIsDestroyed() {
        UcRenderWebView renderWebView = new UcRenderWebView(RuntimeEnvironment.getApplication());
        // Setting a null interceptor is allowed and does not stop the client from being installed.
        renderWebView.setResourceInterceptor(null);
        WebView core = (WebView) renderWebView.getContentView();

        // Calls the installed client's handler directly, passing a detail that reports a crash at
        // priority 0.
        boolean handled = shadowOf(core).getWebViewClient().onRenderProcessGone(core, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        });

        // Returning true tells Android the app dealt with the dead renderer, so the app process is
        // not killed with it.
        assertTrue(handled);
        // The dead WebView is destroyed, so it cannot be used again.
        assertTrue(shadowOf(core).wasDestroyCalled());
    }
}
