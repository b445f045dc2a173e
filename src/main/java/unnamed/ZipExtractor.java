/*
 * Extracts every entry of a zip file under a target folder, then reports the single "unzip" step
 * once to the StepObserver, if one is set. Each entry's path is resolved against the canonical
 * target. Any IO error stops the run, deletes the files already begun and reports the error with
 * isRollback true; this includes an entry that resolves outside the target. start() reads the
 * observer while it runs, so it has to be set first.
 */
package unnamed;

import com.alibaba.android.dingtalkim.mgr.emotion.step.StepObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a package into a folder on the calling thread. When an entry cannot be written, the
 * files written so far are deleted again and the observer hears the error with isRollback set.
 */
public class ZipExtractor {
    private final File zipFile;
    private final String targetFolder;
    private final ExtractStep step = new ExtractStep("unzip");
    private StepObserver observer;

    public ZipExtractor(File zipFile, String targetFolder) {
        this.zipFile = zipFile;
        this.targetFolder = targetFolder;
    }

    public void setStepObserver(StepObserver observer) {
        this.observer = observer;
    }

    public void start() {
        // A missing or non-file zip, or no target folder, is reported with isRollback false
        // because nothing has been written yet.
        if (zipFile == null || !zipFile.isFile() || targetFolder == null) {
            if (observer != null) {
                observer.onStepError(step, false);
            }
            return;
        }
        List<File> written = new ArrayList<>();
        try {
            File root = new File(targetFolder).getCanonicalFile();
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(root, entry.getName()).getCanonicalFile();
                    // Both paths are canonical, so ".." segments and symbolic links are resolved
                    // before the prefix test. Requiring the separator after the root stops a
                    // sibling such as "target2" from passing, and an entry that resolves to the
                    // folder itself fails as well.
                    if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                        throw new IOException("entry outside target: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        if (!out.isDirectory() && !out.mkdirs()) {
                            throw new IOException("cannot create " + out);
                        }
                        continue;
                    }
                    File parent = out.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    // The file is listed before the copy, so a file left half written by a failing
                    // copy is deleted too; directories made along the way are not listed and stay.
                    written.add(out);
                    copy(in, out);
                }
            }
        } catch (IOException e) {
            for (File file : written) {
                file.delete();
            }
            if (observer != null) {
                observer.onStepError(step, true);
            }
            return;
        }
        if (observer != null) {
            observer.onStepSuccess(step);
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
