package unnamed;

import com.laiwang.idl.client.RequestFilterChain;
import com.laiwang.idl.service.ResultError;

/**
 * The answer of a server call: the result on success, else the error code, reason and cause.
 */
public abstract class LoadCallback<T> {

    private final RequestFilterChain requestFilterChain = new RequestFilterChain();

    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);

    /** The service answered with an error of its own; by default reported like any failure. */
    public void caughtImpl(ResultError error, Throwable cause) {
        onException(error == null ? "" : error.code, error == null ? "" : error.reason, cause);
    }

    /** The filters run on each request made with this callback before it is sent. */
    public RequestFilterChain getRequestFilterChain() {
        return requestFilterChain;
    }
}
