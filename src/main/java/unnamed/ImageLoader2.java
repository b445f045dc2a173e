/*
 * Static image-loading helpers that take either a media id or a plain URL. Media ids are first
 * converted to a URL through MediaIdUtils. The image artifact obtained from Doraemon then either
 * loads a Drawable for a callback or sets the image straight into an ImageView. Each method,
 * including the callbacks of the anonymous listener, first checks its static ISurgeon flag and
 * hands the call to it when supported.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.calendarui.widget.base.CalendarUICallback;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.protocol.media.MediaIdEncodingException;

import java.util.HashMap;

public class ImageLoader2 {
    private static transient ISurgeon $surgeonFlag;

    public static void loadDrawable(String portraitUrl, final CalendarUICallback<Drawable> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "541382519")) {
            surgeon.surgeon$dispatch("541382519", new Object[]{portraitUrl, callback});
            return;
        }
        // If the conversion throws, the stack trace is printed and the original id string is kept,
        // so the load goes on with the unconverted value.
        if (MediaIdUtils.isMediaId(portraitUrl)) {
            try {
                portraitUrl = MediaIdUtils.getMediaUrl(portraitUrl);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }
        // A null or empty value reports code "-1" through the callback. Nothing is loaded in that
        // case.
        if (TextUtils.isEmpty(portraitUrl)) {
            callback.onException("-1", "invalid url");
            return;
        }
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).loadImageDrawable(portraitUrl, 8, false, new HashMap<>(), new HashMap<>(), new ImageMagician.DrawableLoadCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Drawable drawable) {
                ISurgeon callbackSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(callbackSurgeon, "1893623354")) {
                    callbackSurgeon.surgeon$dispatch("1893623354", new Object[]{this, drawable});
                    return;
                }
                callback.onSuccess(drawable);
            }

            @Override
            public void onException(String code, String message) {
                ISurgeon callbackSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(callbackSurgeon, "-196306594")) {
                    callbackSurgeon.surgeon$dispatch("-196306594", new Object[]{this, code, message});
                    return;
                }
                callback.onException(code, message);
            }
        });
    }

    public static void loadImageInto(ImageView imageView, String mediaIdOrUrl, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-321122101")) {
            surgeon.surgeon$dispatch("-321122101", new Object[]{imageView, mediaIdOrUrl, Integer.valueOf(width), Integer.valueOf(height)});
        } else if (imageView != null && !TextUtils.isEmpty(mediaIdOrUrl)) {
            if (MediaIdUtils.isMediaId(mediaIdOrUrl)) {
                try {
                    // Only media ids get width and height built into the URL. Plain URLs are set
                    // as they are, with no size. If encoding fails, the view is left unchanged.
                    String completeUrl = TFSImageStrategy.getInstance().buildUrl(MediaIdUtils.getMediaUrl(mediaIdOrUrl), width, height, true);
                    ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imageView, completeUrl, null, null, null);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imageView, mediaIdOrUrl, null, null, null);
            }
        }
    }
}
