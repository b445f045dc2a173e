package unnamed;

/**
 * Config type implemented by RawConfigContainer4, which the framework hands its raw config entry (RawConfigHolder).
 */
public abstract class ConfigHolderBase {
}
