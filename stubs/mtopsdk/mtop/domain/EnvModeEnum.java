/*
 * Stand-in for the mobile gateway SDK's environment enum (not served by any registry): the
 * gateway environments a client can talk to.
 */
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE,
    PREPARE,
    TEST
}
