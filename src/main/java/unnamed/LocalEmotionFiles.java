package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The emotion files already on disk in a package folder, by file name; an emotion's files are
 * named after its id ("smile.png", "smile.gif").
 */
public final class LocalEmotionFiles {
    private LocalEmotionFiles() {
    }

    /** The names of the files directly in folder; empty when there are none. */
    public static List<String> listFiles(String folder) {
        List<String> names = new ArrayList<>();
        for (File file : EmotionFileUtils.listFiles(folder)) {
            names.add(file.getName());
        }
        return names;
    }

    /** The file names without their extension, i.e. the emotion ids, in the same order. */
    public static List<String> extractNames(List<String> fileNames) {
        List<String> names = new ArrayList<>();
        if (fileNames == null) {
            return names;
        }
        for (String fileName : fileNames) {
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            int dot = fileName.lastIndexOf('.');
            names.add(dot > 0 ? fileName.substring(0, dot) : fileName);
        }
        return names;
    }
}
