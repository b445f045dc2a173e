package unnamed

/**
 * Base type whose flags default to `false`; subclasses may override them.
 */
open class FeatureFlags2 {
    /** 默认 `false`，子类按需 override 为 `true`。 */
    open val isEnabled: Boolean get() = false

    /** 默认 `false`，子类按需 override 为 `true`。 */
    open val isVisible: Boolean get() = false
}
