/*
 * Checks that starting the glow again while it runs ends the first run at once and calls its end
 * callback. The second run's callback fires when its animation finishes, within one second of
 * main-looper time.
 */
package unnamed;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RippleGlowDrawableTest {

    @Test
    public void restartingTheGlowEndsTheFirstRunAndEndsTheSecondWhenItFinishes() {
        RippleGlowDrawable glow = new RippleGlowDrawable(1f);
        glow.setBounds(0, 0, 100, 100);
        List<String> ended = new ArrayList<>();

        glow.startAnimation(null, () -> ended.add("first"));
        glow.startAnimation(null, () -> ended.add("second"));
        assertEquals(List.of("first"), ended);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of("first", "second"), ended);
    }
}
