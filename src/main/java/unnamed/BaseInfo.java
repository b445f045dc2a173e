package unnamed;

/**
 * Base of the app's small info records; subclasses add their own fields.
 */
public class BaseInfo {
}
