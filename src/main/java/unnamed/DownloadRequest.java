package unnamed;

/**
 * What to download: the url, the folder and file name it is saved as, and whether an existing
 * file is downloaded again.
 */
public class DownloadRequest {
    public String url;
    public boolean force;
    public String folderPath;
    public String fileName;
}
