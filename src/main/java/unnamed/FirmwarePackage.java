/*
 * Keeps a dock firmware package's files in its own list and hands out only a read-only view of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A dock firmware package: the files to send. */
public class FirmwarePackage {
    private final List<FirmwareFile> files;

    public FirmwarePackage(List<FirmwareFile> files) {
        // A null list makes an empty package, and copying keeps later changes to the caller's list
        // out of it.
        this.files = files == null ? new ArrayList<FirmwareFile>() : new ArrayList<>(files);
    }

    public List<FirmwareFile> getFiles() {
        return Collections.unmodifiableList(files);
    }

    public int getFileCount() {
        return files.size();
    }

    public boolean isEmpty() {
        return files.isEmpty();
    }
}
