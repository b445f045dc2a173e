package unnamed;

/**
 * The answer of a server call: the result on success, else the error code, reason and cause.
 */
public abstract class LoadCallback<T> {

    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);
}
