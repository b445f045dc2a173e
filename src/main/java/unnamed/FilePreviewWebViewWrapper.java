package unnamed;

/** SHELL-TODO */
public class FilePreviewWebViewWrapper {
}
