package unnamed;

/**
 * One file of a backup upload queue.
 */
public class UploadItem {
}
