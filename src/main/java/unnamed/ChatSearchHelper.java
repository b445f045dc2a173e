package unnamed;

/** SHELL-TODO */
public class ChatSearchHelper {
}
