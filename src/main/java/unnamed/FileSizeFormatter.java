package unnamed;

/** SHELL-TODO */
public class FileSizeFormatter {
}
