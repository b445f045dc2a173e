package unnamed;

/**
 * A callback that takes part in a load of the chat list: linked to the load's callback, it is
 * cancelled together with it.
 */
public abstract class CallbackInterceptor<T> extends CallbackBase<T> {
    public CallbackInterceptor() {
        super(null);
    }
}
