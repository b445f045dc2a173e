package unnamed

/** What an input panel is typing into: the conversation it belongs to. */
class InputContext(val conversationId: String?)
