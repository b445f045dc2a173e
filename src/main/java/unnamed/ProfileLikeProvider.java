/*
 * Holds one process-wide instance that owns a single ProfileLikeAPIImpl, so every caller of
 * getLikeApi gets the same API object.
 */
package unnamed;

import com.alibaba.android.user.api.impl.ProfileLikeAPIImpl;

/**
 * Gives the API of likes on name cards.
 */
public final class ProfileLikeProvider {
    private static final ProfileLikeProvider INSTANCE = new ProfileLikeProvider();

    private final ProfileLikeAPIImpl likeApi = new ProfileLikeAPIImpl();

    public static ProfileLikeProvider getInstance() {
        return INSTANCE;
    }

    public ProfileLikeAPIImpl getLikeApi() {
        return likeApi;
    }
}
