package unnamed;

/** SHELL-TODO */
public class FileNameHelper {
}
