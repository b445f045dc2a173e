package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** Copies pictures into the virtual background folders. */
public final class VBImageFiles {
    /** The longest side a background keeps in a meeting; outside one (the preview) a larger one. */
    static final int MAX_SIDE_IN_CONFERENCE = 1280;
    static final int MAX_SIDE = 1920;

    private VBImageFiles() {
    }

    /** The file's extension in lower case, without the dot; null when it has none. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Decodes the picture file with the options; null when it cannot be read. */
    public static Bitmap decode(String path, BitmapFactory.Options options) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the picture to savePath, scaled down (by powers of two) until its longest side fits;
     * returns the path written, or null when the picture cannot be read or written.
     */
    public static String copyWithSampling(String srcPath, String savePath, Context context, boolean inConference) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int maxSide = inConference ? MAX_SIDE_IN_CONFERENCE : MAX_SIDE;
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        File target = new File(savePath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        boolean png = "png".equals(getExtension(savePath));
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
