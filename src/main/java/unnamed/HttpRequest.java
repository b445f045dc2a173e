package unnamed;

/**
 * A request built by a {@link RequestBuilder2}: the HTTP method it is sent with.
 */
public class HttpRequest {
    public String method;
}
