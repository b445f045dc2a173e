package unnamed;

import androidx.annotation.NonNull;

/**
 * Builds the event of a request from its parameters. (Not the space query builder that holds the
 * name RequestBuilder in this package.)
 */
public class RequestBuilder2<T extends ListenerEvent> {
    @NonNull
    protected final HttpRequest params;

    public RequestBuilder2(@NonNull HttpRequest params) {
        this.params = params;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public T build() {
        return (T) new ListenerEvent(params);
    }
}
