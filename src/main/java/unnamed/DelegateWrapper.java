/*
 * Final wrapper around a DelegateTarget that always reports itself as marked and answers a
 * delegate replacement with a fresh wrapper.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DelegateWrapper extends DelegatingWrapper {
  public DelegateWrapper(@NotNull DelegateTarget delegate) {
    super(delegate);
  }

  @Override
  @NotNull
  public DelegateWrapper replaceDelegate(@NotNull DelegateTarget delegate) {
    return new DelegateWrapper(delegate);
  }

  @Override
  public boolean isMarked() {
    return true;
  }
}
