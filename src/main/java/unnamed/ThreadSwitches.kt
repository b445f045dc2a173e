package unnamed

/**
 * Switches of the discussion thread pages. No switch server is here: a value stored on this device
 * wins, else the switch is off.
 */
object ThreadSwitches {
    private const val KEY_TOPIC_GROUP_OR_NORMAL_THREAD = "im_thread_topic_group_or_normal_thread"

    /** Whether topic groups and normal threads share the thread detail layout (root row first). */
    @JvmStatic
    fun isTopicGroupOrNormalThread(): Boolean = ConfigStore.getBoolean(KEY_TOPIC_GROUP_OR_NORMAL_THREAD, false)
}
