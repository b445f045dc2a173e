package unnamed;

/**
 * The server environment the app talks to: online (the default) or pre-release. Debug tools may
 * switch currentEnv; pages that build server links read it.
 */
public final class EnvConfig {
    public static final int onlineEnv = 0;
    public static final int preEnv = 1;

    public static volatile int currentEnv = onlineEnv;

    private EnvConfig() {
    }
}
