/*
 * Turns a Uri string into a Bitmap, choosing the source by prefix: an app resource, a bundled
 * asset, a file path, or else the AVIF-aware loader, the image cache or the content resolver.
 * Every BitmapFactory-style path uses one shared Options object with the preferred config, plus
 * sRGB on capable devices. The avifDecoder field is created on the first decode that runs while
 * the AVIF switch is on, then reused. After that, the AVIF branch takes over any remote Uri it
 * accepts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AvifAwareImageDecoder implements ImageDecoder {

    /**
     * Stays null while DoraemonSwitch.isSupportAvif() is false, which also keeps the AVIF branch
     * below from running; once created it is never replaced.
     */
    public AvifCacheLoader avifDecoder;

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        String uriString = uri.toString();
        // These options reach every resource, asset, file, cache and content-resolver decode, but
        // not the AVIF-specific decoder call.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmaps.PREFERRED_CONFIG;
        if (PhotoGrayUtils.isOreoAndDeviceCapable()){
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
        ImageMagician imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        if (DoraemonSwitch.isSupportAvif() && avifDecoder == null) {
            avifDecoder = new AvifCacheLoader(imageMagician);
        }
        ImageInputStream iis = null;
        Bitmap bitmap = null;
        if (uriString.startsWith("android.resource://")) {
            String packageName = uri.getAuthority();
            Resources res;
            // The app's own package uses its Resources directly; any other package is looked up
            // through PackageManager, whose NameNotFoundException propagates out of decode.
            if (context.getPackageName().equals(packageName)) {
                res = context.getResources();
            } else {
                res = context.getPackageManager().getResourcesForApplication(packageName);
            }
            int id = 0;
            List<String> segments = uri.getPathSegments();
            int size = segments.size();
            // Two path shapes are understood: /drawable/<name>, resolved with getIdentifier, or a
            // single numeric segment used as the raw id. Any other shape leaves id at 0, which
            // getIdentifier also returns for an unknown name.
            if (size == 2 && segments.get(0).equals("drawable")) {
                String resName = segments.get(1);
                id = res.getIdentifier(resName, "drawable", packageName);
            } else if (size == 1 && TextUtils.isDigitsOnly(segments.get(0))) {
                // isDigitsOnly also accepts digit strings too long for an int, so parseInt can
                // still throw; id then stays 0.
                try {
                    id = Integer.parseInt(segments.get(0));
                } catch (NumberFormatException ignored) {
                }
            }
            return com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeResource(res, id, options);
        } else if (uriString.startsWith("file:///android_asset/")) {
            String assetName = uriString.substring(22);
            try (InputStream in = context.getAssets().open(assetName)) {
                return com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeStream(in,null,options);
            }
        } else if (uriString.startsWith("file://") || new File(uriString).exists()) {
            if (uriString.startsWith("file://")) {
                return com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeFile(uriString.substring(7), options);
            } else {
                return com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeFile(uriString, options);
            }
        } else {
            // Once the loader accepts the Uri, this branch returns its bitmap even when that is
            // null. The cache and content-resolver paths below are then not tried.
            if (DoraemonSwitch.isSupportAvif() && avifDecoder != null && avifDecoder.canLoad(uriString)) {
                ImageFormat format = ImageFormat.UNKNOWN;
                try {
                    iis = avifDecoder.open(uriString);
                    if (iis != null) {
                        // Detection consumes bytes from the stream, so reset rewinds it and the
                        // chosen decoder reads from the first byte.
                        format = ImageFormatDetector.detect(iis);
                        iis.reset();
                        if (format == ImageFormat.AVIF) {
                            bitmap = ImageFormatDecoders.get(format).decode(iis, -1, -1, null);
                        } else {
                            bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeStream(iis, null, options);
                        }
                        // The cache entry is dropped only when nothing decoded, the format was not
                        // recognised, and the invalid-cache switch is on.
                        if (bitmap == null && format == ImageFormat.UNKNOWN && PicFeatureSwitches.isRemoveInvalidImageCacheEnabled()) {
                                imageMagician.removeImageCache(uriString);
                        }
                    }
                } finally {
                    // Close errors are swallowed so they cannot replace the returned bitmap or an
                    // exception already in flight.
                    if (iis != null) {
                        try {
                            iis.close();
                        } catch (IOException ignored) {

                        }
                    }

                }
                return bitmap;
            }
            // The image cache is preferred over the content resolver; try-with-resources closes
            // either stream after decoding.
            if (imageMagician.hasImageCache(uriString)) {
                try (InputStream in = imageMagician.getImageCache(uriString)) {
                    return com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeStream(in,null,options);
                }
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeStream(in,null,options);
                }
            }
        }

    }
}
