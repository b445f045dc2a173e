/*
 * Checks the link-card fetcher's three entry points with a map-backed cache, where the link
 * service can only fail. Cached cards are answered at once on the calling thread, in the order
 * they were requested. Uncached requests answer only after the main looper idles: null for links
 * and an empty list for urls. A missing conversation id or url makes the fetcher answer null
 * without waiting.
 */
package com.alibaba.android.dingtalkim.linkcard.rpc;

import android.os.Looper;

import com.alibaba.android.dingtalkim.linkcard.cache.ILinkCardCache;
import com.alibaba.android.dingtalkim.linkcard.model.LinkCardObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.LinkCardResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Link cards asked of the link service, which this device reaches only through its error path. */
@RunWith(RobolectricTestRunner.class)
public class LinkCardFetcherTest {

    /**
     * In-memory cache keyed by url; tests put cards straight into the map to seed hits.
     */
    private static final class MapCache implements ILinkCardCache {
        final Map<String, LinkCardObject> cards = new HashMap<>();

        @Override
        public LinkCardObject getCardFromCache(String url) {
            return cards.get(url);
        }

        @Override
        public void saveCardToCache(String url, LinkCardObject card) {
            cards.put(url, card);
        }
    }

    /**
     * Runs main-looper tasks due within 200 ms of fake clock, long enough for the failing service
     * call to answer.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void withoutTheServerTheLinksGetNoCards() {
        // Seeded with a non-null marker, so a null afterwards proves the callback ran and handed
        // back null.
        final AtomicReference<Object> answer = new AtomicReference<Object>("none");
        // Neither link is cached and ogpOnly is true, so both go to the service.
        new LinkCardFetcher().fetchCardsFromLinks("cid1", Arrays.asList("https://a.example/x", "https://b.example/y"),
                true, new MapCache(), result -> {
                    answer.set(result);
                    return null;
                });
        idle();
        assertNull(answer.get());
    }

    @Test
    public void cachedLinksAreAnsweredInTheirOrderWithoutAsking() {
        MapCache cache = new MapCache();
        LinkCardObject a = new LinkCardObject();
        a.link = "https://a.example/x";
        LinkCardObject b = new LinkCardObject();
        b.link = "https://b.example/y";
        cache.cards.put(a.link, a);
        cache.cards.put(b.link, b);
        final AtomicReference<LinkCardResult> answer = new AtomicReference<>();
        // The links are asked as b then a, and the cards must come back as b then a, in request
        // order rather than the order they were cached.
        new LinkCardFetcher().fetchCardsFromLinks("cid1", Arrays.asList(b.link, a.link), true, cache, result -> {
            answer.set(result);
            return null;
        });
        // No idle is needed, because cached answers are delivered synchronously.
        assertEquals(Arrays.asList(b, a), answer.get().getCards());
        // A cache-only answer carries no mix-text cards.
        assertNull(answer.get().getMixTextCards());

        // Without ogpOnly the cache is not read: the links go to the service, which fails here.
        final AtomicReference<Object> uncached = new AtomicReference<Object>("none");
        new LinkCardFetcher().fetchCardsFromLinks("cid1", Arrays.asList(a.link), false, cache, result -> {
            uncached.set(result);
            return null;
        });
        idle();
        // The cached card is not returned, which proves the cache was skipped.
        assertNull(uncached.get());
    }

    @Test
    public void aMissingConversationOrLinkGetsNothing() {
        final AtomicReference<Object> answer = new AtomicReference<Object>("none");
        // A null conversation id gets null synchronously, even with no cache.
        new LinkCardFetcher().fetchCardsFromLinks(null, Arrays.asList("https://a.example"), true, null, result -> {
            answer.set(result);
            return null;
        });
        assertNull(answer.get());
        // Starts non-null so that the null check proves the callback ran.
        final AtomicReference<LinkCardObject> single = new AtomicReference<>(new LinkCardObject());
        // A null url with no cache likewise gets null at once.
        new LinkCardFetcher().fetchCardFromUrl(null, null, card -> {
            single.set(card);
            return null;
        });
        assertNull(single.get());
    }

    @Test
    public void aBatchOfUrlsFallsBackToAnEmptyListAndLooksAtFiveAtMost() {
        MapCache cache = new MapCache();
        LinkCardObject sixth = new LinkCardObject();
        sixth.link = "https://6.example";
        cache.cards.put(sixth.link, sixth);
        final AtomicReference<List<? extends LinkCardObject>> answer = new AtomicReference<>();
        // Six urls, of which only the sixth is cached.
        List<String> urls = Arrays.asList("https://1.example", "https://2.example", "https://3.example",
                "https://4.example", "https://5.example", sixth.link);
        new LinkCardFetcher().fetchCardsFromUrls(urls, cache, cards -> {
            answer.set(cards);
            return null;
        });
        idle();
        // The cached sixth card is absent and the answer is an empty list rather than null, so
        // only the first five urls were looked at and the failed request fell back to an empty
        // list.
        assertTrue(answer.get().isEmpty());

        final AtomicReference<List<? extends LinkCardObject>> cached = new AtomicReference<>();
        // A single cached url is answered synchronously with the very object that was stored.
        new LinkCardFetcher().fetchCardsFromUrls(Arrays.asList(sixth.link), cache, cards -> {
            cached.set(cards);
            return null;
        });
        assertSame(sixth, cached.get().get(0));
    }
}
