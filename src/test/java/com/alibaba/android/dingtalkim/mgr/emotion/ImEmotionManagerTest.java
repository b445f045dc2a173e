/*
 * Tests where default emotions are stored and how their packages are unpacked, through the manager
 * singleton and DefaultEmotionUtils. Saving a local object makes its default emotion version
 * readable back, and saving null clears it. A zip written at the path built for a version is
 * unpacked into that version's folder, while missing, truncated or address-less packages are
 * refused. The unzip and download calls answer through an ApiEventListener, and Answer turns that
 * callback into a blocking result the test thread can assert on. Files on disk are keyed by
 * version string, so "4" and "9" each belong to one test.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionUtils;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImEmotionManagerTest {

    /** Waits for one answer and keeps it as "ok" or the error code. */
    private static final class Answer<T> implements ApiEventListener<T> {
        /**
         * A latch of one lets await block until the first of onDataReceived or onException fires,
         * and no longer.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * An atomic reference, because the callback may set it on a worker thread while the test
         * thread reads it after the latch opens.
         */
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void onDataReceived(T data) {
            result.set("ok");
            done.countDown();
        }

        @Override
        public void onException(String code, String reason) {
            result.set(code);
            done.countDown();
        }

        @Override
        public void onProgress(Object data, int progress) {
        }

        /**
         * Fails the test rather than hanging when no answer comes within ten seconds, then returns
         * "ok" for data or the error code string.
         */
        String await() throws InterruptedException {
            // done.await returns false on timeout, so the assertTrue turns a silent wait into a
            // failure.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return result.get();
        }
    }

    @Test
    public void savedEmotionDataGivesTheDefaultEmotionVersionBack() {
        EmotionLocalObject local = new EmotionLocalObject();
        local.emotionResultObject = new EmotionResultObject();
        local.emotionResultObject.defaultEmotion = new DefaultEmotionObject();
        local.emotionResultObject.defaultEmotion.version = 7L;

        // writeLocalObject returns true on a successful write, and DefaultEmotionUtils then reads
        // the same stored data back, so 7 written gives 7 loaded.
        assertTrue(ImEmotionManager.getInstance().writeLocalObject(local));

        assertEquals(7L, DefaultEmotionUtils.loadLocalDefaultEmotion().version);
    }

    @Test
    public void savingNoEmotionDataLeavesNoDefaultEmotions() {
        EmotionLocalObject local = new EmotionLocalObject();
        local.emotionResultObject = new EmotionResultObject();
        local.emotionResultObject.defaultEmotion = new DefaultEmotionObject();
        // Writes a non-null object first so the null write below has something to clear; otherwise
        // the assertNull would pass on an empty store.
        ImEmotionManager.getInstance().writeLocalObject(local);

        assertTrue(ImEmotionManager.getInstance().writeLocalObject(null));

        assertNull(DefaultEmotionUtils.loadLocalDefaultEmotion());
    }

    @Test
    public void downloadedPackageIsUnzippedIntoItsVersionFolder() throws Exception {
        // The zip goes exactly where buildDefaultEmojiPath points for version "3", which is where
        // the unzip looks. FileOutputStream does not create folders, so the parents are made
        // first.
        File zip = new File(DefaultEmotionUtils.buildDefaultEmojiPath("3"));
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("smile.png"));
            out.write("png".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // The version folder starts with no emotion files, so the later true can only come from
        // the unzip.
        assertFalse(DefaultEmotionUtils.hasEmotionFiles("3"));

        Answer<Void> answer = new Answer<>();
        DefaultEmotionUtils.unzipEmotionZip("3", answer);

        // Only onDataReceived sets "ok", so this proves the unzip reported success rather than an
        // error code.
        assertEquals("ok", answer.await());
        assertTrue(DefaultEmotionUtils.hasEmotionFiles("3"));
    }

    @Test
    public void unzippingAMissingPackageFails() throws Exception {
        Answer<Void> answer = new Answer<>();

        // Nothing was written for "9", so the unzip has no package to open and answers with its
        // step error code.
        DefaultEmotionUtils.unzipEmotionZip("9", answer);

        assertEquals("unzipEmotionZip onStepError ", answer.await());
        assertFalse(DefaultEmotionUtils.hasEmotionFiles("9"));
    }

    @Test
    public void aPackageCutShortLeavesNoHalfWrittenFile() throws Exception {
        File zip = new File(DefaultEmotionUtils.buildDefaultEmojiPath("4"));
        zip.getParentFile().mkdirs();
        // 64 KiB of seeded random bytes barely compress, so halving the file lands inside the
        // entry's data. Seed 1 keeps the bytes the same on every run.
        byte[] picture = new byte[64 * 1024];
        new java.util.Random(1).nextBytes(picture);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("smile.png"));
            out.write(picture);
            out.closeEntry();
        }
        try (java.io.RandomAccessFile cut = new java.io.RandomAccessFile(zip, "rw")) {
            // Cutting the file to half its length drops the zip's trailing directory and the
            // second half of the entry.
            cut.setLength(zip.length() / 2);
        }

        Answer<Void> answer = new Answer<>();
        DefaultEmotionUtils.unzipEmotionZip("4", answer);

        assertEquals("unzipEmotionZip onStepError ", answer.await());
        // After the failed unzip no emotion files may exist for "4", so a partly written picture
        // would also fail here.
        assertFalse(DefaultEmotionUtils.hasEmotionFiles("4"));
    }

    @Test
    public void downloadWithoutAPackageAddressFailsAtOnce() throws Exception {
        Answer<HashMap<String, Object>> answer = new Answer<>();

        // An empty package address makes the download fail before any transfer, and the listener
        // receives code "201".
        DefaultEmotionUtils.downloadEmotionZip("", false, "3", answer);

        assertEquals("201", answer.await());
    }
}
