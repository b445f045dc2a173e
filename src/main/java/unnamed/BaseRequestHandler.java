package unnamed;

import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.ResultError;

/**
 * A request handler with empty answers, for handlers that only want some of them: the result,
 * the service error, or a part of a streamed result.
 */
public abstract class BaseRequestHandler<T> extends RequestHandler<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
    }

    /** A part of a result that the service streams; the whole one still ends in onSuccess. */
    public void onPartialSuccess(T partial) {
    }
}
