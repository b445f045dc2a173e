/*
 * Stand-in for the mobile gateway SDK's environment enum (not served by any registry): the
 * gateway environments a client can talk to, with their numbers.
 */
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE(0),
    PREPARE(1),
    TEST(2);

    private final int envMode;

    EnvModeEnum(int envMode) {
        this.envMode = envMode;
    }

    public int getEnvMode() {
        return envMode;
    }
}
