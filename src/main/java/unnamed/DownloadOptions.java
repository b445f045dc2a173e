package unnamed;

/**
 * Options of one app or plugin package fetch: whether to download even when a package is present,
 * whether the installer found a download needed, and whether the fetched package is enabled for use.
 */
public class DownloadOptions {
    public boolean forceDownload;
    public boolean needDownload;
    public boolean enabled;
}
