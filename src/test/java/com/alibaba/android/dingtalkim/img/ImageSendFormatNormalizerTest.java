/*
 * Feeds picked pictures to ImageSendFormatNormalizer.normalize and waits for its callback's
 * result. The normalize helper polls for the result, sleeping and draining the main looper each
 * turn, so a result posted back to the main thread from other work is delivered; after about five
 * seconds it returns null. The tests check that a non-HEIC pick comes back as the same list, that
 * a HEIC pick comes back as a JPEG copy keeping the old path as originUrl, and that an empty pick
 * gives an empty list.
 */
package com.alibaba.android.dingtalkim.img;

import android.os.Looper;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSendFormatNormalizerTest {

    /**
     * Writes eight fixed bytes to a file in the cache dir; type 0, url and fileName are set, and
     * the pictures differ only by file name.
     */
    private static PhotoPickResult picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
        PhotoPickResult result = new PhotoPickResult();
        result.type = 0;
        result.url = file.getAbsolutePath();
        result.fileName = name;
        return result;
    }

    private static List<? extends PhotoPickResult> normalize(List<PhotoPickResult> results) throws InterruptedException {
        AtomicReference<List<? extends PhotoPickResult>> done = new AtomicReference<>();
        ImageSendFormatNormalizer.normalize(results, new ImageSendFormatNormalizer.Callback() {
            @Override
            public void onComplete(List<PhotoPickResult> list) {
                done.set(list);
            }

            @Override
            public void onCancel() {
            }
        });
        // Up to 250 turns of 20 ms each, about five seconds of wall time, before giving up.
        for (int i = 0; i < 250 && done.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.get();
    }

    @Test
    public void picturesThatAreNoHeicAreSentAsPicked() throws Exception {
        PhotoPickResult png = picture("cat.png");
        List<PhotoPickResult> results = Collections.singletonList(png);

        List<? extends PhotoPickResult> sent = normalize(results);

        // The same list instance must come back, not a copy.
        assertSame(results, sent);
        assertEquals("cat.png", sent.get(0).fileName);
    }

    @Test
    public void aHeicPictureIsSentAsAJpegCopy() throws Exception {
        PhotoPickResult heic = picture("photo.heic");
        String original = heic.url;

        List<? extends PhotoPickResult> sent = normalize(Collections.singletonList(heic));

        assertTrue(sent.get(0).url.endsWith(".jpg"));
        assertEquals("photo.jpg", sent.get(0).fileName);
        // The converted result keeps the picked file's path as originUrl.
        assertEquals(original, sent.get(0).originUrl);
    }

    @Test
    public void anEmptyPickIsAnsweredWithNothingToSend() throws Exception {
        List<? extends PhotoPickResult> sent = normalize(Collections.emptyList());

        assertTrue(sent.isEmpty());
    }
}
