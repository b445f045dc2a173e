package unnamed;

/**
 * Config type that the generated registry builds; its implementations (RawConfigWidget, RawConfigContainer2) are handed their raw config entry (RawConfigHolder).
 */
public abstract class BaseConfigModel {
}
