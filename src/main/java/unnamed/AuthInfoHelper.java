/*
 * Hands back urlOrInfo unchanged; fetcher is never read.
 */
package unnamed;

import com.alibaba.doraemon.IAuthInfoFetcher;

public final class AuthInfoHelper {

    public static String resolveAuthInfo(IAuthInfoFetcher fetcher, String urlOrInfo) {
        return urlOrInfo;
    }

}
