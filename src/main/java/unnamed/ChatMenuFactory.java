package unnamed;

/** SHELL-TODO */
public class ChatMenuFactory {
}
