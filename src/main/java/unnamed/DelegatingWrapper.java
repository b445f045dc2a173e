package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a delegate. The delegate is fixed: replacing it gives a new wrapper.
 */
public abstract class DelegatingWrapper {
    @NotNull
    public final DelegateTarget delegate;

    public DelegatingWrapper(@NotNull DelegateTarget delegate) {
        this.delegate = delegate;
    }

    @NotNull
    public DelegateTarget getDelegate() {
        return delegate;
    }

    @NotNull
    public abstract DelegatingWrapper replaceDelegate(@NotNull DelegateTarget delegate);

    /** Unmarked unless a subclass says otherwise. */
    public boolean isMarked() {
        return false;
    }
}
