package unnamed;

/**
 * The assistant shown above the chat input (suggestions for what to type). A chat page exposes
 * it through ChatRichInputHelper.getInputAssistant(); none is attached while it is null there.
 */
public class InputAssistant {
}
