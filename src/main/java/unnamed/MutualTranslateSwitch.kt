package unnamed

/**
 * Whether group chats translate messages both ways (the remote switch, off by default).
 */
class MutualTranslateSwitch private constructor() {
    val isEnabled: Boolean
        get() = FeatureSwitch2.isGroupMutualTranslateEnabled()

    companion object {
        @JvmStatic
        val instance: MutualTranslateSwitch = MutualTranslateSwitch()
    }
}
