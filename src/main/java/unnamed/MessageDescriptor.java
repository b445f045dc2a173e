package unnamed;

/**
 * A message described for other modules.
 */
public class MessageDescriptor {
}
