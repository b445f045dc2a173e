package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Small text-file helpers.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Writes the text followed by a line break, appending to the file or replacing it; missing
     * parent directories are created. Returns false when the file can't be written.
     */
    public static boolean writeText(File file, String text, boolean append) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text == null ? "" : text);
            writer.write('\n');
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Makes the directory and its parents when missing; false when the path is empty or no directory results. */
    public static boolean ensureDirectory(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
