/*
 * Writes motion files under the app's sharpeyes folder and reads them back through
 * ActionSequenceLoader, whose paths are relative to that folder. A well-formed file must parse
 * into its frames, and an axis a frame leaves out must stay null. A missing, frameless or
 * unparsable file must yield null rather than an exception.
 */
package com.alibaba.android.sharpeyes.manager;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.ActionSequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Loading a recorded dock motion from the assistant's files. */
@RunWith(RobolectricTestRunner.class)
public class ActionSequenceLoaderTest {

    private static void write(File file, String text) throws IOException {
        // FileWriter does not create folders, so the parent is made first; motions/ does not exist
        // in a fresh app.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @Test
    public void loadsARecordedMotionAndRejectsMissingOrBrokenFiles() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File root = new File(context.getFilesDir(), "sharpeyes");
        // The form the motion recorder saves: frame 0 sets every axis, later frames what changed.
        write(new File(root, "motions/nod.json"), "{\n \"name\": \"nod\",\n \"version\": 1,\n"
                + " \"startDelayMs\": 100,\n \"frames\": [\n"
                + "  {\"panAngle\": 0, \"panSpeed\": 60, \"tiltAngle\": 0, \"tiltSpeed\": 60,"
                + " \"rollAngle\": 0, \"rollSpeed\": 60, \"intervalMs\": 0},\n"
                + "  {\"tiltAngle\": 12, \"tiltSpeed\": 90, \"intervalMs\": 400},\n"
                + "  {\"tiltAngle\": 0, \"tiltSpeed\": 90, \"intervalMs\": 400}\n ]\n}\n");
        write(new File(root, "motions/empty.json"), "{\"name\": \"empty\", \"frames\": []}");
        write(new File(root, "motions/garbled.json"), "not a motion");
        ActionSequenceLoader loader = new ActionSequenceLoader(context);

        ActionSequence nod = loader.loadAction("motions/nod.json");
        assertNotNull(nod);
        assertEquals("nod", nod.getName());
        assertEquals(3, nod.getFrameCount());
        // 900 is the sum of the frame intervals, 0 + 400 + 400, so the 100 ms start delay is not
        // expected to be included.
        assertEquals(900L, nod.getEstimatedDurationMs());
        assertEquals(Integer.valueOf(12), nod.getFrames().get(1).tiltAngle);
        // Frame 1 names only tilt, so its pan stays null rather than taking frame 0's value of 0.
        assertNull(nod.getFrames().get(1).panAngle);

        assertNull(loader.loadAction("motions/missing.json"));
        assertNull(loader.loadAction("motions/empty.json"));
        assertNull(loader.loadAction("motions/garbled.json"));
    }
}
