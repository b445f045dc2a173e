/*
 * Exercises the virtual background rules. It checks which file extensions the image store accepts,
 * that the downloader fetches a built-in picture from a local HTTP server only once, and how the
 * picker adapter orders and removes user cards and the custom header. The last test creates a
 * blank video conference and connects the adapter to that conference's background service. It then
 * checks that blur only becomes available after segmentation is pre-initialised, and that the
 * adapter's selected name follows the path saved in the service, the blur flag, and an empty path.
 */
package com.alibaba.android.teleconf.mozi.v3.video.vbackground;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBCardType;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.v2.TeleVBAdapterV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BlurEffectHelper;
import unnamed.ErrorInfo;
import unnamed.RemovableVBCard;
import unnamed.VBCard;
import unnamed.VBImageDownloader;
import unnamed.VBImageFiles;
import unnamed.VBImageStore;

import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the virtual background picker: formats, the cards' places, blur and the chosen card. */
@RunWith(RobolectricTestRunner.class)
public class VirtualBackgroundRulesTest {
    /**
     * Filled in by the conference creation callback in the last test. It stays null in the other
     * tests, so the teardown only destroys a session that was actually created.
     */
    private IConfSession session;

    @After
    public void end() {
        if (session != null) {
            session.destroy();
        }
    }

    @Test
    public void onlyJpegAndPngPicturesAreBackgrounds() {
        // The extension check ignores case, so a .JPG file counts as JPEG.
        assertTrue(VBImageStore.isSupportedFormat("/sdcard/DCIM/Beach.JPG"));
        // The query string after the file name does not stop a .png URL from being accepted.
        assertTrue(VBImageStore.isSupportedFormat("https://img.example/a/b.png?w=100"));
        assertFalse(VBImageStore.isSupportedFormat("/sdcard/moving.gif"));
        // The dot in the directory name "dir.v2" is not taken as an extension, because the last
        // path segment has no dot.
        assertFalse(VBImageStore.isSupportedFormat("/sdcard/dir.v2/noextension"));
        // A path that ends in a dot yields a null extension, not an empty one.
        assertNull(VBImageFiles.getExtension("/sdcard/trailing."));
    }

    @Test
    public void aBuiltInPictureIsDownloadedOnlyOnce() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Binding to port 0 on the loopback address lets the system choose a free port. The URL
        // below reads that port back from the server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/beach.png", exchange -> {
            requests.incrementAndGet();
            // The declared length of 3 matches the three bytes written, so the client receives a
            // complete body.
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[]{1, 2, 3});
            }
        });
        server.start();
        List<String> paths = new ArrayList<>();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/beach.png";
            for (int i = 0; i < 2; i++) {
                VBImageDownloader.INSTANCE.download(RuntimeEnvironment.getApplication(), "vb_inner_image", "beach.png", url,
                        new DDCallback<String>() {
                            @Override
                            public void onSuccess(String path) {
                                paths.add(path);
                            }

                            @Override
                            public void onFail(ErrorInfo errorInfo) {
                            }
                        });
                // Waits until the result of the i-th call arrives. It checks up to 500 times with
                // 10 ms sleeps, about five seconds in all, and idles the main looper each time so
                // that callbacks posted there can run.
                for (int wait = 0; paths.size() <= i && wait < 500; wait++) {
                    Thread.sleep(10);
                    idle();
                }
            }
        } finally {
            // Stopping the server in finally frees the port even when a wait times out or an
            // assertion fails.
            server.stop(0);
        }
        // A single request over two download calls shows that the second call was answered from
        // the stored file, not from the network.
        assertEquals(1, requests.get());
        // Both callbacks receive the same local path.
        assertEquals(Arrays.asList(paths.get(0), paths.get(0)), paths);
    }

    @Test
    public void newPicturesGoFirstAmongTheirGroupAndTheHeaderLeavesWithTheLastOwnPicture() {
        TeleVBAdapterV2 adapter = new TeleVBAdapterV2(false, false);
        VBCard none = new VBCard(TeleVBCardType.NONE, "none", "None");
        VBCard add = new VBCard(TeleVBCardType.ADD_MENU, "add", "Add");
        adapter.setCards(Arrays.asList(none, add));
        VBCard header = new VBCard(TeleVBCardType.CUSTOM_HEADER, "custom_header", "Mine");
        adapter.addCards(Arrays.asList(header), false);
        VBCard first = new RemovableVBCard(TeleVBCardType.USER_CUSTOM_PIC, "/f/one.png", "Mine");
        VBCard second = new RemovableVBCard(TeleVBCardType.USER_CUSTOM_PIC, "/f/two.png", "Mine");
        adapter.addUserCard(first);
        adapter.addUserCard(second);
        // User pictures go directly after the header, and the newest one comes first. Adding first
        // and then second gives the order header, second, first.
        assertEquals(Arrays.asList(none, add, header, second, first), adapter.getCards());
        assertEquals(2, adapter.getCustomCardCount());

        // After each removal the next card moves up to index 3. The first call removes second and
        // the second call removes first, which leaves no own pictures.
        adapter.removeCard(3);
        adapter.removeCard(3);
        // With no user pictures left, the header is removed too, and only the none and add cards
        // remain.
        adapter.removeCustomHeader();
        assertEquals(Arrays.asList(none, add), adapter.getCards());
    }

    @Test
    public void blurWaitsForTheSegmentationAndTheChosenCardComesFromTheService() {
        signIn(42L);
        // The session is read right after this call, so the test relies on onSuccess having
        // already run and set the field.
        ConfEngine.getInstance().newBlankConf(ConfType.VideoConf, "conference", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession created) {
                session = created;
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
        VirtualBackgroundService service = session.getAPI(VirtualBackgroundService.class);
        // Blur is not available until segmentation has been pre-initialised.
        assertFalse(BlurEffectHelper.isBlurAvailable(session));
        service.preInitSegment();
        // Idling lets the segmentation preparation finish, and after that blur reports as
        // available.
        idle();
        assertTrue(BlurEffectHelper.isBlurAvailable(session));

        TeleVBAdapterV2 adapter = new TeleVBAdapterV2(true, false);
        adapter.setVirtualBackgroundService(service);
        // The adapter reads the selection from the service, so saving a full path makes the
        // selected name that path's last segment.
        service.saveSelectedVirtualBg("/files/virtual_background/custom/vb_1.png");
        assertEquals("vb_1.png", adapter.getSelectedName());
        BlurEffectHelper.enableBlur(session);
        BlurEffectHelper.setBlurSelected(session, true);
        // Once blur is enabled and selected, it takes priority over the saved picture, and the
        // selected name becomes "blur".
        assertEquals("blur", adapter.getSelectedName());
        assertTrue(BlurEffectHelper.isBlurSelected(session));
        BlurEffectHelper.setBlurSelected(session, false);
        // Deselecting blur through the helper also turns blur off in the service.
        assertFalse(service.isBlurEnabled());
        // An empty saved path means no background is selected, which the adapter reports as
        // "none".
        service.saveSelectedVirtualBg("");
        assertEquals("none", adapter.getSelectedName());
    }
}
