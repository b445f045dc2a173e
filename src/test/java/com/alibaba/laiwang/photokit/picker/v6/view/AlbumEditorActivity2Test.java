/*
 * Opens the album editor as the picker does, with items passed through EditorItemsStore and a
 * send-original flag, and checks each way out of the page. Sending needs PaidMembership and
 * returns the pictures in order under the album action. Going back returns the items with the send
 * flag false. The page closes at once when it gets no pictures, or a results list that mixes
 * types. idle advances the main looper 50 ms after setup and after clicks, so posted work runs
 * before the asserts. tearDown ends the membership so that no test carries it into the next.
 */
package com.alibaba.laiwang.photokit.picker.v6.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EditorItemsStore;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album editor as the picker opens it in album mode. */
@RunWith(RobolectricTestRunner.class)
public class AlbumEditorActivity2Test {

    /** The intent the picker's editor start builds. */
    private static Intent editorIntent(boolean sendOrigin, String... paths) {
        List<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            // Each path goes into ImageItem twice, and the send test expects that path back both
            // as the result's url and as its id.
            items.add(new ImageItem(0, path, path, 1024, 1000));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumEditorActivity2.class);
        // Items are serialized through EditorItemsStore, the same store whose readItems reads them
        // back in the back test.
        intent.putExtra("v6_album_editor_items", EditorItemsStore.toSerializable(items));
        intent.putExtra("send_origin_picture", sendOrigin);
        return intent;
    }

    private static void idle() {
        // idleFor also runs tasks posted with delays of up to 50 ms, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @After
    public void tearDown() {
        // Runs after every test, including the ones that never began a membership.
        PaidMembership.end();
    }

    @Test
    public void sendingTheAlbumReturnsItsPicturesInOrder() {
        PaidMembership.begin();
        AlbumEditorActivity2 editor = Robolectric.buildActivity(AlbumEditorActivity2.class,
                editorIntent(true, "/sdcard/a.png", "/sdcard/b.png")).setup().get();
        idle();
        TextView send = editor.findViewById(R.id.album_v6_editor_btn_send);
        // The "(2)" suffix shows the send button counting both pictures.
        assertTrue(send.getText().toString().endsWith("(2)"));

        send.performClick();
        idle();

        ShadowActivity shadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("com.workapp.choose.pictire.from.album", result.getAction());
        // The send-original flag passed in must come back unchanged, along with a triggered-send
        // flag set to true.
        assertTrue(result.getBooleanExtra("send_origin_picture", false));
        assertTrue(result.getBooleanExtra("v6_album_editor_triggered_send", false));
        @SuppressWarnings("unchecked")
        List<PhotoPickResult> results = (List<PhotoPickResult>) result
                .getSerializableExtra("com.workapp.choose.pictire.from.album.results");
        // The order a, b must hold both in the result list and in choose_picture_ids.
        assertEquals("/sdcard/a.png", results.get(0).url);
        assertEquals("/sdcard/b.png", results.get(1).url);
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"), result.getStringArrayListExtra("choose_picture_ids"));
    }

    @Test
    public void anAlbumIsNotSentWhileTheMembershipCannotBeVerified() {
        // No PaidMembership.begin here, so the send click must leave the page open.
        AlbumEditorActivity2 editor = Robolectric.buildActivity(AlbumEditorActivity2.class,
                editorIntent(false, "/sdcard/a.png", "/sdcard/b.png")).setup().get();
        idle();

        editor.findViewById(R.id.album_v6_editor_btn_send).performClick();
        idle();

        assertFalse(editor.isFinishing());
        // No result is set at all, so the result intent is null.
        assertNull(shadowOf(editor).getResultIntent());
    }

    @Test
    public void anEditorOpenedWithoutPicturesClosesAtOnce() {
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), AlbumEditorActivity2.class);
        AlbumEditorActivity2 editor = Robolectric.buildActivity(AlbumEditorActivity2.class, empty).setup().get();
        assertTrue(editor.isFinishing());

        // Results of another kind than picked pictures are refused as a whole.
        Intent foreign = new Intent(RuntimeEnvironment.getApplication(), AlbumEditorActivity2.class);
        // One PhotoPickResult next to a String: a single foreign element is enough to refuse the
        // whole list and close the page.
        ArrayList<Object> mixed = new ArrayList<>();
        mixed.add(new PhotoPickResult());
        mixed.add("not a picture");
        foreign.putExtra("com.workapp.choose.pictire.from.album.results", mixed);
        editor = Robolectric.buildActivity(AlbumEditorActivity2.class, foreign).setup().get();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void goingBackHandsThePicturesBackWithoutSending() {
        AlbumEditorActivity2 editor = Robolectric.buildActivity(AlbumEditorActivity2.class,
                editorIntent(false, "/sdcard/a.png", "/sdcard/b.png")).setup().get();
        idle();

        editor.findViewById(R.id.album_v6_editor_back).performClick();
        idle();

        Intent result = shadowOf(editor).getResultIntent();
        assertTrue(editor.isFinishing());
        // Defaulting to true makes the assert fail if the extra is missing, so the extra must be
        // present and false.
        assertFalse(result.getBooleanExtra("v6_album_editor_triggered_send", true));
        // Reading the items back with the same key must give both pictures.
        assertEquals(2, EditorItemsStore.readItems(result, "v6_album_editor_items").size());
    }
}
