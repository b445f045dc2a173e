package unnamed;

/**
 * Asks the server for the default workplace home page of an organization (by corp id; empty for
 * a user in no organization yet). The answer is the page's URL, empty when there is none.
 */
public final class DefaultPageLoader {

    /** The server interface of the workplace's default home page. */
    public interface DefaultPageIService {
        void getDefaultPageUrl(String corpId, LoadCallback<String> callback);
    }

    private DefaultPageLoader() {
    }

    public static void load(String corpId, LoadCallback<String> callback) {
        ServiceLocator2.getService(DefaultPageIService.class).getDefaultPageUrl(corpId == null ? "" : corpId, callback);
    }
}
