/*
 * Checks ImageLoader2.loadDrawable through a CalendarUICallback that records every outcome in
 * heard. A file URL to an image written into the cache directory yields one Drawable, and an empty
 * URL yields one error with code -1. The file load is awaited by polling while advancing the main
 * looper, and the empty URL is answered at once.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.alibaba.android.calendarui.widget.base.CalendarUICallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {
    private static final String ONE_PIXEL_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==";
    /**
     * Successes add the Drawable and errors add "error:" plus the code, so one list shows both the
     * outcome and how many callbacks ran.
     */
    private final List<Object> heard = new ArrayList<>();
    private final CalendarUICallback<Drawable> callback = new CalendarUICallback<Drawable>() {
        @Override
        public void onSuccess(Drawable result) {
            heard.add(result);
        }

        @Override
        public void onException(String code, String reason) {
            heard.add("error:" + code);
        }
    };

    @Test
    public void loadsTheIconItIsGiven() throws Exception {
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunny.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            out.write(Base64.getDecoder().decode(ONE_PIXEL_PNG));
        }

        ImageLoader2.loadDrawable("file://" + icon.getAbsolutePath(), callback);
        // Up to 100 rounds of 20 ms sleep plus 20 ms of looper time, about two seconds of wall
        // time; the loop stops as soon as heard has an entry.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }

        // Exactly one entry means the callback ran once, not once per round.
        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof Drawable);
    }

    @Test
    public void emptyUrlIsRefused() {
        // The empty URL is refused before the method returns, so no looper drain is needed for the
        // error to be heard.
        ImageLoader2.loadDrawable("", callback);

        assertEquals(1, heard.size());
        assertEquals("error:-1", heard.get(0));
    }
}
