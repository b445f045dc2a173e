/*
 * Builds a ListenerEvent from an HttpRequest after setting its method to "post".
 */
package unnamed;

import androidx.annotation.NonNull;

public final class PostRequestBuilder extends RequestBuilder2<ListenerEvent> {

    public HttpRequest request;

    public PostRequestBuilder(@NonNull HttpRequest params) {
        super(params);
        this.request = params;
    }

    @NonNull
    public final ListenerEvent buildPost() {
        // Changes the same request object passed to the superclass, and does so before build runs.
        request.method = "post";
        return super.build();
    }
}
