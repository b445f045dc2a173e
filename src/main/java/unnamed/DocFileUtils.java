package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Keeps the documents made from rich-text messages in the app's files, one per payload. */
public final class DocFileUtils {
    private DocFileUtils() {
    }

    /** The file of the document made from this payload (the file may not exist yet). */
    public static File fileFor(String payload) {
        Context context = AppContextHolder.getAppContext();
        File dir = new File(context.getFilesDir(), "im_docs");
        return new File(dir, Integer.toHexString(String.valueOf(payload).hashCode()) + ".txt");
    }

    /**
     * Writes the content as the document of the payload; an existing document is kept unless
     * overwrite is true. Returns the file, or null when it cannot be written.
     */
    public static File save(String content, String payload, boolean overwrite) {
        File file = fileFor(payload);
        if (file.exists() && !overwrite) {
            return file;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(content == null ? "" : content);
            return file;
        } catch (IOException e) {
            AppLogger.error("DocFileUtils", "save failed: " + e);
            return null;
        }
    }
}
