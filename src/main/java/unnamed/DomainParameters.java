package unnamed;

/**
 * The domain (shared) parameters a key belongs to.
 */
public class DomainParameters {
}
