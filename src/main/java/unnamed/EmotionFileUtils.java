package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the emotion files on disk: the emotion data file and the files of a package folder.
 */
public final class EmotionFileUtils {
    private EmotionFileUtils() {
    }

    /** The path of the emotion data file (the one the emotion manager keeps). */
    public static String getFileName() {
        return LocalFileUtils.getDefaultPath();
    }

    /** The file at path when it exists, else null. */
    public static File getFile(String path) {
        return LocalFileUtils.getLocalFile(path);
    }

    public static String readFile(File file) {
        return LocalFileUtils.readText(file);
    }

    /** The files (not folders) directly in folder; empty when there are none. */
    public static List<File> listFiles(String folder) {
        List<File> files = new ArrayList<>();
        if (TextUtils.isEmpty(folder)) {
            return files;
        }
        File[] children = new File(folder).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
        return files;
    }
}
