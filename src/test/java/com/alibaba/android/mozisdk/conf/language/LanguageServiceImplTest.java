/*
 * Tests the language service of a blank video conference session. It covers per-session lookup,
 * picking a language or the source, SI channel requests, list parsing, and the source-track and
 * volume settings. newService builds the session through ConfEngine and keeps it in a field so
 * that tearDown can destroy it. withChannels wraps the session and its media client in dynamic
 * proxies, so the service sees a channel stream for every label and a subscriber that the test
 * controls. With PendingSubscriber holding the subscribe callback, the last two tests check what
 * happens while a subscribe is still open.
 */
package com.alibaba.android.mozisdk.conf.language;

import android.os.Looper;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.Subscriber;
import com.alibaba.android.mozisdk.utils.DDCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ErrorInfo;
import unnamed.LanguageItem;
import unnamed.SubscribeOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageServiceImplTest {

    private IConfSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.destroy();
        }
    }

    private LanguageService newService() {
        // The code relies on newBlankConf calling back before it returns, so this one-slot array
        // can carry the session out of the callback; on failure the slot stays null and the getAPI
        // call below throws.
        final IConfSession[] made = new IConfSession[1];
        ConfEngine.getInstance().newBlankConf(ConfType.VideoConf, "test", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession result) {
                made[0] = result;
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
        // Stored in the field so that tearDown destroys it even when a test fails.
        session = made[0];
        return session.getAPI(LanguageService.class);
    }

    /** Collects a callback's outcome. */
    private static final class Result<T> implements DDCallback<T> {
        T value;
        ErrorInfo error;
        /**
         * done tells a finished callback apart from one that never ran, since value can be null on
         * success.
         */
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFail(ErrorInfo errorInfo) {
            error = errorInfo;
            done = true;
        }
    }

    /** Holds each subscribe unanswered until the test answers it. */
    private static final class PendingSubscriber implements Subscriber {
        DDCallback<Object> pending;
        final List<MoziRemoteStream> unsubscribed = new ArrayList<>();

        @Override
        public void subscribe(MoziRemoteStream stream, SubscribeOptions options, DDCallback<Object> callback) {
            // Only the latest callback is kept; a later subscribe would overwrite it.
            pending = callback;
        }

        @Override
        public void unsubscribe(MoziRemoteStream stream, boolean release) {
            // Lets a test check that a refused selection did not take down the open stream.
            unsubscribed.add(stream);
        }
    }

    /** Gives the service a media client with a channel stream for every language. */
    private LanguageServiceImpl withChannels(LanguageService service, Subscriber subscriber) {
        // Every call other than the two overridden below goes to the session's real client.
        final McsClientInterface real = session.getMcsClient();
        final McsClientInterface client = (McsClientInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{McsClientInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSubscriber")) {
                        return subscriber;
                    }
                    if (method.getName().equals("getMixedStreamByLabel")) {
                        // The first argument is the label; the fake stream uses it as its
                        // description and builds its subscription id from it, so "en" gives
                        // "sub-en".
                        final String label = (String) args[0];
                        return new MoziRemoteStream() {
                            @Override
                            public String getSubscriptionId() {
                                return "sub-" + label;
                            }

                            @Override
                            public String getDesc() {
                                return label;
                            }
                        };
                    }
                    return method.invoke(real, args);
                });
        LanguageServiceImpl impl = (LanguageServiceImpl) service;
        // conf is swapped for a proxy that hands out the fake client and forwards everything else,
        // so the real session remains the one that tearDown destroys.
        impl.conf = (IConfSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IConfSession.class}, (proxy, method, args) ->
                        method.getName().equals("getMcsClient") ? client : method.invoke(session, args));
        return impl;
    }

    private static LanguageItem language(String label) {
        LanguageItem item = new LanguageItem();
        item.label = label;
        return item;
    }

    @Test
    public void sessionMakesOneLanguageServicePerSession() {
        LanguageService service = newService();
        // A second getAPI call gives the same object, and a fresh service reports no
        // multi-language support and no list.
        assertNotNull(service);
        assertSame(service, session.getAPI(LanguageService.class));
        assertFalse(service.isSupportMultiLanguage());
        assertNull(service.getLanguageList());
    }

    @Test
    public void selectingLanguageWithoutItsChannelFailsAndBackToSourceSucceeds() {
        LanguageService service = newService();
        // A plain session has no channel for "en", so the selection fails once the looper runs and
        // nothing is selected; passing null to go back to the source then succeeds.
        LanguageItem english = new LanguageItem();
        english.label = "en";
        Result<Object> select = new Result<>();
        service.setSelectedLanguage(english, select);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.done);
        assertNotNull(select.error);
        assertNull(service.getSelectedLanguage());

        Result<Object> back = new Result<>();
        service.setSelectedLanguage(null, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(back.done);
        assertNull(back.error);
    }

    @Test
    public void siChannelRequestsCheckTheirInputBeforeAskingTheServer() {
        LanguageService service = newService();
        Result<List<LanguageService.SiChannelItem>> empty = new Result<>();
        // An empty pair list and a pair with the same language on both sides fail at once with
        // fixed messages, without idling; a valid pair fails only after the looper runs, since the
        // test runs offline.
        service.createSiChannels(Collections.<LanguageService.LanguagePair>emptyList(), empty);
        assertEquals("empty language pairs", empty.error.getErrorMessage());

        Result<List<LanguageService.SiChannelItem>> same = new Result<>();
        service.createSiChannels(Collections.singletonList(new LanguageService.LanguagePair("en", "en")), same);
        assertEquals("same language", same.error.getErrorMessage());

        Result<List<LanguageService.SiChannelItem>> offline = new Result<>();
        service.createSiChannels(Collections.singletonList(new LanguageService.LanguagePair("en", "zh")), offline);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.done);
        assertNotNull(offline.error);
        assertNull(offline.value);

        Result<Void> remove = new Result<>();
        // An empty room code is also rejected synchronously.
        service.removeSiChannel("", remove);
        assertEquals("empty roomCode", remove.error.getErrorMessage());
    }

    @Test
    public void languageListIsParsedFromTheSiExtension() {
        // Items keep the order of the JSON array, not their index fields: zh has index 1 yet comes
        // first. type becomes label and display_name becomes displayName.
        List<LanguageItem> list = LanguageServiceImpl.parseLanguageList(
                "{\"language\":[{\"index\":1,\"type\":\"zh\",\"display_name\":\"Chinese\"},"
                        + "{\"index\":0,\"type\":\"en\",\"display_name\":\"English\"}]}");
        assertEquals(2, list.size());
        assertEquals("zh", list.get(0).label);
        assertEquals("English", list.get(1).displayName);
        // An empty language array and unparseable text both give null, not an empty list.
        assertNull(LanguageServiceImpl.parseLanguageList("{\"language\":[]}"));
        assertNull(LanguageServiceImpl.parseLanguageList("not json"));

        // Excluding the zh item leaves only en.
        List<LanguageItem> removed = LanguageServiceImpl.excludeLanguages(list, Arrays.asList(list.get(0)));
        assertEquals(1, removed.size());
        assertEquals("en", removed.get(0).label);
        // The same items in swapped order do not count as the same list, so the comparison depends
        // on order.
        assertFalse(LanguageServiceImpl.isSameLanguageList(list, Arrays.asList(list.get(1), list.get(0))));
    }

    @Test
    public void listenSourceTrackIsKeptWithoutAMediaStream() {
        LanguageService service = newService();
        // Listening to the source track starts as true; without a media stream the volume setter
        // returns false but still keeps 0.5 for the getter.
        assertTrue(service.isListenSourceTrack());
        service.setListenSourceTrack(false);
        assertFalse(service.isListenSourceTrack());
        assertFalse(service.setMcsCommonVolume(0.5f));
        assertEquals(0.5f, service.getMcsCommonVolume(), 0f);
    }

    @Test
    public void aSecondLanguageWhileTheFirstIsSubscribingIsRefusedAndTheFirstStillCompletes() {
        PendingSubscriber subscriber = new PendingSubscriber();
        // The service now sees a channel for any label, and each subscribe hangs until the test
        // answers it.
        LanguageServiceImpl service = withChannels(newService(), subscriber);
        Result<Object> english = new Result<>();
        service.setSelectedLanguage(language("en"), english);
        // en is now subscribing, with its callback held in subscriber.pending.
        shadowOf(Looper.getMainLooper()).idle();

        Result<Object> japanese = new Result<>();
        service.setSelectedLanguage(language("ja"), japanese);
        shadowOf(Looper.getMainLooper()).idle();
        // ja is refused while en is pending, and en's stream is not unsubscribed because of it.
        assertNotNull(japanese.error);
        assertTrue(subscriber.unsubscribed.isEmpty());

        // Answering the held subscribe completes en without error and makes it the selected
        // language.
        subscriber.pending.onSuccess(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(english.error);
        assertEquals("en", service.getSelectedLanguage().label);
    }

    @Test
    public void goingBackToTheSourceWhileALanguageIsSubscribingIsNotUndoneWhenTheSubscribeSucceeds() {
        PendingSubscriber subscriber = new PendingSubscriber();
        LanguageServiceImpl service = withChannels(newService(), subscriber);
        service.setSelectedLanguage(language("en"), new Result<>());
        shadowOf(Looper.getMainLooper()).idle();
        Result<Object> back = new Result<>();
        // Going back to the source succeeds even though en's subscribe is still open.
        service.setSelectedLanguage(null, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(back.error);
        List<LanguageItem> told = new ArrayList<>();
        // The listener is added only now, so it can record only what the late subscribe answer
        // causes.
        service.addLanguageChangeListener(told::add);

        subscriber.pending.onSuccess(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The late success for en neither selects it again nor notifies listeners.
        assertNull(service.getSelectedLanguage());
        assertTrue(told.isEmpty());
    }
}
