package unnamed;

/**
 * The extra data of an offline minutes recording, attached to the session for its life.
 */
public class ExtraBehavior extends OfflineBehavior {
}
