/*
 * Stand-in for the mobile gateway SDK's per-instance settings (not served by any registry): the
 * environment the instance talks to.
 */
package mtopsdk.mtop.global;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
}
