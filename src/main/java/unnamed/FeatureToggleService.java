package unnamed;

/**
 * A remote feature toggle as a service found through ServiceLocator. No module registers one here,
 * so the lookup gives the offline client, which answers false (the toggle counts as off).
 */
public interface FeatureToggleService {
    boolean isEnabled();
}
