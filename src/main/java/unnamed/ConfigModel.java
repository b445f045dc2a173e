package unnamed;

/**
 * Config type implemented by RawConfigTabHolder, which the framework hands its raw config entry (RawConfigHolder).
 */
public abstract class ConfigModel {
}
