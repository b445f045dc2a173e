/*
 * Builds a skin install under the app's sharpeyes folder, with a manifest and one folder per skin,
 * and drives the SharpEyesSkinManager singleton over it. After initialize and
 * reloadInstalledSkins, the manifest's default skin is current. A switch to a declared skin with
 * valid files succeeds once the main looper idles, is saved to SharpEyesSetting.skinSettings and
 * notifies listeners with the old and new ids. Unknown or broken skins are refused with a message
 * and leave the current skin and listeners untouched.
 */
package com.alibaba.android.sharpeyes.skin;

import android.content.Context;

import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Switching the assistant's skin among the skins its installed manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class SharpEyesSkinManagerTest {

    /** The manager sets itself up once a process, on the files of that app; each test is a new app. */
    @Before
    public void notSetUpYet() {
        // Clearing the static flag makes initialize read this test's files instead of keeping a
        // setup from an earlier test.
        ReflectionHelpers.setStaticField(SharpEyesSkinManager.class, "initialized", false);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    private static final class Result implements SharpEyesSkinManager.SkinSwitchCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSuccess(String skinId) {
            events.add("ok:" + skinId);
        }

        @Override
        public void onError(String message) {
            events.add("error:" + message);
        }
    }

    @Test
    public void switchesToADeclaredSkinAndRefusesOthers() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File root = new File(context.getFilesDir(), "sharpeyes");
        write(new File(root, "manifest.json"), "{\"default_skin\":\"qianwen\",\"skins\":["
                + "{\"skin_id\":\"qianwen\",\"names\":{\"en\":\"Eva\"}},"
                + "{\"skin_id\":\"wukong\",\"names\":{\"en\":\"Kong\"}},"
                + "{\"skin_id\":\"broken\",\"names\":{\"en\":\"Broken\"}}]}");
        // Two skins get empty folders, which is expected to be enough for a switch; the broken
        // skin gets a theme_matrix.json that does not parse.
        new File(root, "skins/qianwen").mkdirs();
        new File(root, "skins/wukong").mkdirs();
        write(new File(root, "skins/broken/theme_matrix.json"), "{not json");
        SharpEyesSkinManager.INSTANCE.initialize(context);
        assertTrue(SharpEyesSkinManager.INSTANCE.reloadInstalledSkins(context));
        assertEquals("qianwen", SharpEyesSkinManager.INSTANCE.getCurrentSkinId());
        List<String> changes = new ArrayList<>();
        // The singleton holds its listeners, so this one is removed at the end to stop it
        // collecting events in later tests.
        SharpEyesSkinManager.OnSkinChangeListener listener = (oldId, newId) -> changes.add(oldId + "->" + newId);
        SharpEyesSkinManager.INSTANCE.addOnSkinChangeListener(listener);

        Result good = new Result();
        SharpEyesSkinManager.INSTANCE.switchSkin(context, "wukong", good);
        // The success callback and the change are asserted only after the main looper is idled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("ok:wukong"), good.events);
        assertEquals("wukong", SharpEyesSkinManager.INSTANCE.getCurrentSkinId());
        // The display name comes from the manifest entry's names.en, which is Kong for wukong.
        assertEquals("Kong", SharpEyesSkinManager.INSTANCE.getCurrentSkinName());
        assertEquals("wukong", SharpEyesSetting.skinSettings.get());
        assertEquals(List.of("qianwen->wukong"), changes);

        // A skin the manifest doesn't declare, and one whose theme file is broken, are refused
        // and leave the current skin as it was.
        Result unknown = new Result();
        SharpEyesSkinManager.INSTANCE.switchSkin(context, "lumi", unknown);
        Result broken = new Result();
        SharpEyesSkinManager.INSTANCE.switchSkin(context, "broken", broken);
        // Both errors are asserted without idling, so refusals are reported before switchSkin
        // returns.
        assertEquals(List.of("error:Skin resources not found: lumi"), unknown.events);
        assertEquals(List.of("error:Theme Matrix config is invalid for skin: broken"), broken.events);
        assertEquals("wukong", SharpEyesSkinManager.INSTANCE.getCurrentSkinId());
        // There is still only one change, so the refusals did not notify the listener.
        assertEquals(1, changes.size());
        SharpEyesSkinManager.INSTANCE.removeOnSkinChangeListener(listener);
    }
}
