package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wukong.im.Message;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Local file helpers of the chat and photo pages: checks on paths, sizes as text, digests, the
 * app's cache and image folders, writing bytes, and telling the media store about new files.
 */
public final class FileCopier {
    private static final String TAG = "FileCopier";
    /** The first four bytes of a file the app encrypted ("DEC1"). */
    private static final int ENCRYPTED_MAGIC = 0x44454331;

    private FileCopier() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(stripScheme(path)).exists();
    }

    /** An existing, non-empty file. */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(stripScheme(path));
        return file.isFile() && file.length() > 0;
    }

    /** A path of this device (not a URL or a media id) whose file exists. */
    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!path.startsWith("/") && !path.startsWith("file://")) {
            return false;
        }
        return new File(stripScheme(path)).isFile();
    }

    /** A file the app encrypted itself, known by its leading marker. */
    public static boolean isEncryptedVideo(String path) {
        if (!isLocalFile(path)) {
            return false;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(stripScheme(path)))) {
            return in.readInt() == ENCRYPTED_MAGIC;
        } catch (IOException e) {
            return false;
        }
    }

    public static long getFileSize(File file) {
        return file == null || !file.isFile() ? 0L : file.length();
    }

    /** The lower-case extension of the file's name, or "". */
    public static String getFileType(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** A byte count as text in the largest fitting unit, e.g. "1.5 MB" or "300 KB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(0, bytes) + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = value >= 100 || value == Math.floor(value)
                ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
        return number + " " + units[unit];
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    public static String getFormattedFileSizeV2(long bytes) {
        return formatSize(bytes);
    }

    public static String getMd5(String path) {
        return digest(path, "MD5");
    }

    /** The SHA-1 of the file, in hex; null when it cannot be read. */
    public static String computeFileHash(String path) {
        return digest(path, "SHA-1");
    }

    private static String digest(String path, String algorithm) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(stripScheme(path))) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.w(TAG, "cannot digest " + path, e);
            return null;
        }
    }

    /** Writes the bytes to the file (creating its folder); true when all were written. */
    public static boolean writeBytes(byte[] bytes, File file, boolean append) {
        if (bytes == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
            return false;
        }
    }

    /** The app's cache folder. */
    public static String getCacheDir(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        return ctx.getCacheDir().getAbsolutePath();
    }

    /** Where the app keeps pictures it saves: its own pictures folder, created when missing. */
    public static File getImageDir(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), "images");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return dir;
    }

    /** The authority of the app's file provider. */
    public static String getFileProviderAuthority(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        return ctx.getPackageName() + ".fileprovider";
    }

    /** Asks the media store to scan the folder, so new files there show in galleries. */
    public static void notifyDirChanged(Context context, File dir) {
        if (context == null || dir == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{dir.getAbsolutePath()}, null, null);
    }

    /** Logs a quoted image whose address is neither a media id nor a URL nor a local file. */
    public static void checkMediaId(Message message, String url, String scene) {
        if (TextUtils.isEmpty(url) || url.startsWith("@") || url.startsWith("http") || isLocalFile(url)) {
            return;
        }
        Log.w(TAG, "odd media address in message " + (message == null ? 0 : message.messageId()) + " " + scene);
    }

    /** Logs whether a quoted image came from the image cache. */
    public static void recordCacheHit(Message message, boolean hit, boolean original) {
        Log.d(TAG, "quote image " + (message == null ? 0 : message.messageId()) + (hit ? " cached" : " not cached")
                + (original ? " (original)" : ""));
    }

    private static String stripScheme(String path) {
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }
}
