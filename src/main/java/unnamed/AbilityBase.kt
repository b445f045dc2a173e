package unnamed

/**
 * An ability of the ability framework, built by its builder of type [T].
 */
abstract class AbilityBase<T>
