package unnamed;

/** SHELL-TODO */
public class DownloadCenter {
}
