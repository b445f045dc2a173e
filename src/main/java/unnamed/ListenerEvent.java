package unnamed;

import androidx.annotation.NonNull;

/**
 * What a request builder produces: the request to send, carried to the listeners.
 */
public class ListenerEvent {
    @NonNull
    public final HttpRequest request;

    public ListenerEvent(@NonNull HttpRequest request) {
        this.request = request;
    }
}
