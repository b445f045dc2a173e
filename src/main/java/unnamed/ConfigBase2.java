package unnamed;

/**
 * Config type that the generated registry builds as RawConfigOwner; the framework hands the instance its raw config entry (RawConfigHolder).
 */
public abstract class ConfigBase2 {
}
