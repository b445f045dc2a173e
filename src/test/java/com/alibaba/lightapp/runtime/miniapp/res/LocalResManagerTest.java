/*
 * A Robolectric test of LocalResManager, which copies device files into its container and hands
 * them out as local resource URLs. A recording is copied in, turned into a URL and resolved back
 * to the container path. Its file type is read back from the id in the URL, even with a query
 * string attached. A path outside the container and an unknown id both give null.
 */
package com.alibaba.lightapp.runtime.miniapp.res;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Files handed to pages as local resource URLs instead of device paths. */
@RunWith(RobolectricTestRunner.class)
public class LocalResManagerTest {
    @Test
    public void aRecordingIsCopiedIntoTheContainerAndReachedThroughItsUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File recording = new File(context.getCacheDir(), "speech.aac");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // Three bytes give the recording content to copy.
            out.write(new byte[]{1, 2, 3});
        }
        LocalResManager manager = LocalResManager.getInstance();

        // toContainerPath copies the recording into the container, so the path returned differs
        // from the original.
        String containerPath = manager.toContainerPath(recording.getAbsolutePath(), LocalResManager.FileType.AUDIO);
        assertNotEquals(recording.getAbsolutePath(), containerPath);
        // Only a container path gets a URL; toLocalPath on the original path returns null below.
        String url = manager.toLocalPath(containerPath);
        assertTrue(LocalResManager.isLocalResUrl(url));
        assertEquals(containerPath, manager.resolvePath(url));
        // parseResId ignores the ?x=1 query, so the id still finds the model stored with type
        // AUDIO.
        assertEquals(LocalResManager.FileType.AUDIO, manager.getResModel(LocalResManager.parseResId(url + "?x=1")).fileType);

        // A path outside the container is never handed to a page, nor is an unknown id resolved.
        assertNull(manager.toLocalPath(recording.getAbsolutePath()));
        assertNull(manager.getLocalPath(LocalResManager.SCHEME + "image_unknown"));
    }
}
