package unnamed;

/**
 * Something a wrapper hands its work to.
 */
public interface DelegateTarget {
}
