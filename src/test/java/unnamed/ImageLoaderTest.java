/*
 * Checks that ImageLoader.load decodes a file URL pointing to a 1400x700 PNG, written with
 * ImageIO, into a bitmap no wider than twice the screen width from the display metrics.
 */
package unnamed;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aLargePictureIsLoadedScaledToTheScreenWidth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = File.createTempFile("large", ".png");
        ImageIO.write(new BufferedImage(1400, 700, BufferedImage.TYPE_INT_RGB), "png", file);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        BitmapDecoder.DecodedBitmap decoded = new ImageLoader().load(context, "file://" + file.getAbsolutePath());

        assertNotNull(decoded);
        // With a 1400-pixel source, an unscaled bitmap only fails this bound on screens narrower
        // than 700 pixels; the message shows both widths.
        assertTrue(decoded.bitmap.getWidth() + " > 2 x " + screenWidth, decoded.bitmap.getWidth() <= 2 * screenWidth);
    }
}
