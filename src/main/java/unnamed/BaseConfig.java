package unnamed;

/**
 * Config type implemented by RawConfigStore, RawConfigHolderImpl2 and RawConfigHolderImpl3, which the framework hands their raw config entry (RawConfigHolder).
 */
public abstract class BaseConfig {
}
