package unnamed;

/** SHELL-TODO */
public class ChatMessageHelper {
}
