package unnamed;

/** SHELL-TODO */
public class DownloadRecordStore {
}
