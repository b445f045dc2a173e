package unnamed;

/** SHELL-TODO */
public class ChatNavigator {
}
