/*
 * Drives ResourceManager.reload() through its outcomes by changing two inputs between calls. One
 * input is whether the installer's completion marker exists in the resource folder; the other is
 * what the injected preload handler answers. The state is read right after each reload, so the
 * load is expected to finish synchronously when the handler answers at once.
 */
package com.alibaba.android.sharpeyes.manager;

import android.content.Context;

import com.alibaba.android.sharpeyes.resource.ResourceInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Loading the assistant's resources before its page opens. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    @Test
    public void loadsOnlyWithLocalResourcesAndAPassingPreload() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ResourceManager manager = new ResourceManager(context);
        // A one-element array lets the lambda read a value the test changes later; a plain local
        // would have to be effectively final.
        boolean[] preloadResult = {false};
        manager.setPreloadHandler(callback -> callback.onResult(preloadResult[0]));

        // Nothing ships in the APK and nothing was installed: loading fails.
        manager.reload();
        assertFalse(manager.hasFullLocalResources());
        assertEquals(ResourceManager.ResourceState.FAILED, manager.stateObservable().get());

        File dir = ResourceInstaller.resourceDir(context);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, ResourceInstaller.COMPLETE_MARKER))) {
            // The marker is written with the current app version, and only then is
            // hasFullLocalResources expected to turn true.
            writer.write(String.valueOf(ResourceInstaller.appVersion(context)));
        }
        assertTrue(manager.hasFullLocalResources());
        assertFalse(manager.needsPrecheck());

        manager.reload();
        assertEquals(ResourceManager.ResourceState.FAILED, manager.stateObservable().get());
        preloadResult[0] = true;
        manager.reload();
        assertEquals(ResourceManager.ResourceState.LOADED, manager.stateObservable().get());
    }
}
