package unnamed;

/** SHELL-TODO */
public class MessageLoaderHelper {
}
