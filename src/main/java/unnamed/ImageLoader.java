package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ImageLoader {
    public int timeout = 1500;

    public ImageLoader() {
    }

    public ImageLoader(int timeout) {
        this.timeout = timeout;
    }

    public final BitmapDecoder.DecodedBitmap loadFromContentUri(Context context, String uri, int screenWidth) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        try {
            return BitmapDecoder.decodeUri(context, Uri.parse(uri), screenWidth);
        } catch (Exception e) {
            // Any exception during decoding is printed and turns into a null result.
            e.printStackTrace();
        }
        return null;
    }

    public final BitmapDecoder.DecodedBitmap loadFromFile(String filePath, int screenWidth) {
        File file = new File(filePath);
        // Returns null when nothing exists at the path; otherwise decoding is left to
        // BitmapDecoder.
        if (!file.exists()) {
            return null;
        }

        return BitmapDecoder.decodeFile(file, screenWidth);
    }

    public BitmapDecoder.DecodedBitmap load(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        int screenWidth = DensityUtils.getScreenWidth(context);
        if (uri.startsWith("content://")) {
            return loadFromContentUri(context, uri, screenWidth);
        } else if (uri.startsWith("file://")) {
            return loadFromFile(uri.substring("file://".length()), screenWidth);
        } else {
            return loadFromFile(uri, screenWidth);
        }
    }
}
