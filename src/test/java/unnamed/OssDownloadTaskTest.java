/*
 * Runs the download task against an HTTP server on loopback. The server serves a 600 KiB random
 * object at /files/store-1, checks an HMAC-SHA1 signature in the Authorization header, answers
 * ranged GETs with 206, and sends a CRC64 of the whole object. A listener records progress and the
 * end event, and a latch lets the test wait for the task to finish in the background. The tests
 * cover the range split, progress, the written bytes, a refused signature, a checksum mismatch and
 * the slow-read rule.
 */
package unnamed;

import android.util.Base64;

import com.alibaba.dingtalk.fileservice.puretask.PureDownloadTaskListener;
import com.alibaba.dingtalk.fileservice.taskmgr.FileServiceException;
import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Downloading a file from a storage service on this machine, part by part with ranged GETs. */
@RunWith(RobolectricTestRunner.class)
public class OssDownloadTaskTest {
    private static final String SECRET = "s3cret";
    /**
     * 600 * 1024 = 614400 bytes, filled with seed 7 so every run serves the same bytes.
     */
    private final byte[] object = new byte[600 * 1024];
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    /**
     * The CRC the server advertises; one test flips a bit so it no longer matches the bytes.
     */
    private long advertisedCrc;

    @Before
    public void serve() throws Exception {
        new Random(7).nextBytes(object);
        CRC64 crc = new CRC64();
        crc.update(object, 0, object.length);
        advertisedCrc = crc.getValue();
        // Port 0 lets the system pick a free port; download() reads it back for the endpoint.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/store-1", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            String date = exchange.getRequestHeaders().getFirst("Date");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // The signed string is the method, empty Content-MD5 and Content-Type lines, the Date
            // header and the resource. A mismatch gets a 403 with an error header, and the range
            // is not recorded.
            if (auth == null || !auth.equals("OSS AKID:" + sign("GET\n\n\n" + date + "\n/files/store-1"))) {
                exchange.getResponseHeaders().add("x-oss-ec", "SignatureDoesNotMatch");
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
                return;
            }
            ranges.add(range);
            // Expects "bytes=from-to" with both ends inclusive; for example, bytes=524288-614399
            // sends 90112 bytes.
            String[] span = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(span[0]);
            int to = Integer.parseInt(span[1]);
            exchange.getResponseHeaders().add("x-oss-hash-crc64ecma", Long.toUnsignedString(advertisedCrc));
            exchange.sendResponseHeaders(206, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(object, from, to - from + 1);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the Base64 signature on one line, so it can be compared with the
            // header exactly.
            return Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Turns any crypto setup error into a test failure.
            throw new AssertionError(e);
        }
    }

    /** What the listener heard: progress steps, then "done" or the error code. */
    private static final class Heard implements PureDownloadTaskListener {
        final List<String> events = new ArrayList<>();
        /**
         * Counted down by either success or failure, so await returns on whichever ending comes.
         */
        final CountDownLatch end = new CountDownLatch(1);

        @Override
        public void onProgress(PureDownloadTaskInfo info, long downloadedSize, long totalSize) {
            events.add(downloadedSize + "/" + totalSize);
        }

        @Override
        public void onSuccess(PureDownloadTaskInfo info) {
            events.add("done");
            end.countDown();
        }

        @Override
        public void onFailed(PureDownloadTaskInfo info, FileServiceException exception) {
            events.add(exception.getError().getErrorCode());
            end.countDown();
        }
    }

    private Heard download(String secret, File target) throws Exception {
        OssDownloadParams params = new OssDownloadParams();
        params.taskKey = "task-1";
        params.endPoint = "http://127.0.0.1:" + server.getAddress().getPort();
        params.bucket = "files";
        params.storeId = "store-1";
        params.accessKeyId = "AKID";
        params.accessKeySecret = secret;
        // The task is given the full object size, 614400 bytes.
        params.fileSize = object.length;
        params.localPath = target.getPath();
        Heard heard = new Heard();
        new OssDownloadTask(params, heard).start();
        // Fails the test if neither end callback arrives within 20 s.
        assertTrue(heard.end.await(20, TimeUnit.SECONDS));
        return heard;
    }

    @Test
    public void theFileArrivesInRangedPartsAndAWrongKeyFailsWithTheServersError() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/report.bin");
        Heard heard = download(SECRET, target);
        // The parts are 262144 bytes each, and the last part holds the remaining 614400 - 524288 =
        // 90112 bytes.
        assertEquals(List.of("bytes=0-262143", "bytes=262144-524287", "bytes=524288-614399"), ranges);
        // One progress event per part with the running total, then "done".
        assertEquals(List.of("262144/614400", "524288/614400", "614400/614400", "done"), heard.events);
        assertArrayEquals(object, Files.readAllBytes(target.toPath()));

        // The service refuses a request signed with another secret: the task ends with its error, once.
        ranges.clear();
        Heard refused = download("wrong", new File(target.getParentFile(), "other.bin"));
        assertEquals(List.of("oss_service_exception"), refused.events);
        // Every request was refused before its range was recorded.
        assertTrue(ranges.isEmpty());
    }

    @Test
    public void aFileThatDiffersFromTheServersChecksumFails() throws Exception {
        // Flipping the lowest bit leaves the served bytes correct but makes the advertised CRC
        // wrong.
        advertisedCrc ^= 1;
        Heard heard = download(SECRET, new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.bin"));
        assertEquals("file_crc64_check_failed", heard.events.get(heard.events.size() - 1));
    }

    @Test
    public void aSlowReadCountsOnlyWhenItIsLongAndFarAboveTheAverage() {
        // No listener is needed, because only isReadTimeout is called.
        OssDownloadTask task = new OssDownloadTask(new OssDownloadParams(), null);
        // The cases pin the rule by example: 999 with 10_000 is false; 1200 with 1400 is true for
        // a last argument of 1 or 5; 1200 with 9000 and 5 is false.
        assertEquals(false, task.isReadTimeout(999, 10_000, 0, 1));
        assertEquals(true, task.isReadTimeout(1200, 1400, 0, 1));
        assertEquals(true, task.isReadTimeout(1200, 1400, 0, 5));
        assertEquals(false, task.isReadTimeout(1200, 9000, 0, 5));
    }
}
