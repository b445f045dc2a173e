package unnamed;

/**
 * Base of the configuration objects of interactive cards.
 */
public class BaseCardConfig {
}
