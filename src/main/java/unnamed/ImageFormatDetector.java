package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Finds out a picture's encoding from the first bytes of its file: ISO media files ("ftyp" box)
 * whose brand is a HEIF or an AVIF one. Anything else is UNKNOWN.
 */
public final class ImageFormatDetector {
    private static final int HEADER_SIZE = 32;

    private ImageFormatDetector() {
    }

    /**
     * @param path a file path, a file uri or a content uri
     * @throws IOException when the picture cannot be read
     */
    public static ImageFormat detect(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            return ImageFormat.UNKNOWN;
        }
        try (InputStream in = open(path)) {
            return detect(in);
        }
    }

    /** Reads the header from the stream's current place (the caller rewinds it if it needs to). */
    public static ImageFormat detect(InputStream in) throws IOException {
        if (in == null) {
            return ImageFormat.UNKNOWN;
        }
        byte[] header = new byte[HEADER_SIZE];
        int read = 0;
        while (read < header.length) {
            int n = in.read(header, read, header.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return detect(header, read);
    }

    static ImageFormat detect(byte[] header, int length) {
        if (length < 12 || !"ftyp".equals(new String(header, 4, 4, StandardCharsets.US_ASCII))) {
            return ImageFormat.UNKNOWN;
        }
        int boxSize = ((header[0] & 0xff) << 24) | ((header[1] & 0xff) << 16) | ((header[2] & 0xff) << 8)
                | (header[3] & 0xff);
        int end = Math.min(length, boxSize > 0 ? boxSize : length);
        // The major brand at 8, then the compatible brands from 16 on.
        ImageFormat format = brand(new String(header, 8, 4, StandardCharsets.US_ASCII));
        for (int offset = 16; format == ImageFormat.UNKNOWN && offset + 4 <= end; offset += 4) {
            format = brand(new String(header, offset, 4, StandardCharsets.US_ASCII));
        }
        return format;
    }

    private static ImageFormat brand(String brand) {
        switch (brand) {
            case "avif":
            case "avis":
                return ImageFormat.AVIF;
            case "heic":
            case "heix":
            case "heim":
            case "heis":
            case "hevc":
            case "hevx":
            case "mif1":
            case "msf1":
                return ImageFormat.HEIF;
            default:
                return ImageFormat.UNKNOWN;
        }
    }

    private static InputStream open(String path) throws IOException {
        if (path.startsWith("content:") || path.startsWith("file:")) {
            Context context = Doraemon.getContext();
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
