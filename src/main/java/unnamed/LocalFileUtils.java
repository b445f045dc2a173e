package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The file the emotion data is kept in between runs, and plain text reads and writes of it.
 */
public final class LocalFileUtils {
    private static final String DIR = "im_emotion";
    private static final String FILE = "emotion_local.json";

    private LocalFileUtils() {
    }

    /** The full path of the emotion data file in the app's files folder. */
    public static String getDefaultPath() {
        File dir = new File(AppContextHolder.getAppContext().getFilesDir(), DIR);
        return new File(dir, FILE).getAbsolutePath();
    }

    /** The file at path when it exists, else null. */
    public static File getLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readText(File file) {
        if (file == null) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file at path with content; null content deletes it. True when that worked. */
    public static boolean writeText(String path, String content) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (content == null) {
            return !file.exists() || file.delete();
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
