package unnamed

/**
 * @param title the prompt's title
 * @param agentUserPromptID ID of the prompt
 */
data class PromptData(val title: String = "", val agentUserPromptID: String = "")
