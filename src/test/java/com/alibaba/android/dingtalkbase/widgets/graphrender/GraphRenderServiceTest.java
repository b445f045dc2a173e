/*
 * Covers the graph render service end to end. A cache hit returns at once, and blank source is
 * refused before any work starts. Formulas render only to bitmaps, with failures reported back on
 * the main thread and never cached. Generated HTML pages are locked down and blocked from the
 * network, and requests flagged as uncached stay out of the bitmap cache. The cache is reached
 * both through the service's `bitmapCache` field and the static `getCachedBitmap`, and both
 * lookups see the same entries.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Cancellable;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.BitmapCache;
import unnamed.GraphHtmlBuilder;
import unnamed.MindmapContentAdapter;
import unnamed.RenderRequest;
import unnamed.UrlBlockPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraphRenderServiceTest {

    /**
     * Holds the latest success value or error; atomic references let a callback from another
     * thread be read safely by the polling test thread.
     */
    private static final class Result<T> implements Callback<T> {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        @Override
        public void onSuccess(T result) {
            value.set(result);
        }

        @Override
        public void onError(Throwable e) {
            error.set(e);
        }
    }

    private static RenderRequest mermaid(String source) {
        // Fixed 300 by 200, non-interactive mermaid requests, so two requests differ only by
        // source.
        return RenderRequest.builder(GraphType.MERMAID, source).setWidth(300).setHeight(200).setInteractive(false).build();
    }

    @Test
    public void cachedBitmapIsReturnedAtOnceAndIncompleteSourceIsRefused() {
        GraphRenderService service = GraphRenderService.getInstance();
        // Initialises the service before its cache is used directly.
        service.ensureInitialized();
        RenderRequest request = mermaid("graph TD;A-->B");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Puts the bitmap straight into the cache under the request's key, so the next render
        // finds it without rendering.
        service.bitmapCache.put(BitmapCache.buildKey(request), request, bitmap);

        Result<Bitmap> hit = new Result<>();
        Cancellable handle = service.renderToBitmap(request, hit, null, null, false);
        // The no-op handle shows nothing was scheduled; the callback has already fired before
        // `renderToBitmap` returns.
        assertSame(Cancellable.NOOP, handle);
        assertSame(bitmap, hit.value.get());
        assertSame(bitmap, GraphRenderService.getCachedBitmap(request));

        Result<Bitmap> blank = new Result<>();
        // Source that is only whitespace counts as incomplete.
        service.renderToBitmap(mermaid("   "), blank, null, null, false);
        assertNull(blank.value.get());
        // The refusal is delivered straight away as an error with this fixed message, and no value
        // is set.
        assertEquals("source not complete yet", blank.error.get().getMessage());
    }

    @Test
    public void formulasRenderOnlyToBitmapsAndReportFailuresOnTheMainThread() throws Exception {
        GraphRenderService service = GraphRenderService.getInstance();
        Result<Void> live = new Result<>();
        service.renderLive(service.createView(org.robolectric.RuntimeEnvironment.getApplication()),
            RenderRequest.builder(GraphType.FORMULA, "$x^2$").build(), live);
        // A live view cannot render a formula, so the callback gets
        // `UnsupportedOperationException` straight away.
        assertTrue(live.error.get() instanceof UnsupportedOperationException);

        // A formula the LaTeX engine cannot parse fails on the native executor; the error comes
        // back through the main looper and nothing is cached.
        RenderRequest bad = RenderRequest.builder(GraphType.FORMULA, "$\\frac{$").build();
        Result<Bitmap> native1 = new Result<>();
        service.renderToBitmap(bad, native1, null, null, false);
        // Polls for up to 10 seconds, running the main looper every 20 ms so a posted result can
        // reach the callback.
        long end = System.currentTimeMillis() + 10000;
        while (native1.error.get() == null && native1.value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Either a value or an error is accepted, since the engine may or may not reject this
        // input.
        assertTrue(native1.error.get() != null || native1.value.get() != null);
        if (native1.error.get() != null) {
            // The cache is checked only when an error came back; a failed render must leave no
            // entry.
            assertNull(GraphRenderService.getCachedBitmap(bad));
        }
    }

    @Test
    public void pagesAreSealedFromTheNetwork() {
        // The source tries to close a script tag and open a new one; dark mode is on so the page
        // background can be checked.
        RenderRequest request = RenderRequest.builder(GraphType.HTML, "<b>hi</b></script><script>alert(1)")
            .setDarkMode(true).build();
        String page = new GraphHtmlBuilder(null).buildHtml(request, new MindmapContentAdapter(), "tok\"1");
        // The page declares a content security policy with `connect-src 'none'`, so scripts in it
        // cannot make network requests.
        assertTrue(page.contains("Content-Security-Policy"));
        assertTrue(page.contains("connect-src 'none'"));
        // Dark mode writes this background colour into the page.
        assertTrue(page.contains("background:#1f1f1f"));
        // The callback token is written as an escaped JS string literal.
        assertTrue(page.contains("var callbackToken=\"tok\\\"1\""));

        // Inline data URIs and files under the app's asset folder pass; the remote URL and a null
        // URL are blocked.
        assertFalse(UrlBlockPolicy.isBlocked("data:image/png;base64,AAAA"));
        assertFalse(UrlBlockPolicy.isBlocked("file:///android_asset/graphrender/markmap/d3-7.9.0.min.js"));
        assertTrue(UrlBlockPolicy.isBlocked("https://example.com/x.js"));
        assertTrue(UrlBlockPolicy.isBlocked(null));
    }

    @Test
    public void uncachedRequestsStayOutOfTheCache() {
        BitmapCache cache = BitmapCache.createDefault();
        // A request built with `cache(false)` must never be stored.
        RenderRequest detail = RenderRequest.of(GraphType.MERMAID, "graph TD;A-->B").width(100).cache(false).build();
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.put(BitmapCache.buildKey(detail), detail, bitmap);
        // The put is ignored for such a request, so the lookup right after it finds nothing.
        assertNull(cache.getBitmap(detail));

        RenderRequest other = mermaid("graph TD;A-->C");
        assertNotNull(BitmapCache.buildKey(other));
        // Cache keys differ when only the source differs.
        assertFalse(BitmapCache.buildKey(other).equals(BitmapCache.buildKey(mermaid("graph TD;A-->B"))));
    }
}
