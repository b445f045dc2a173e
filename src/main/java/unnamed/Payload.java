package unnamed;

/**
 * A unit of work handed on in a {@link PayloadWrapper}, which may be cancelled before it is used.
 */
public interface Payload {
}
