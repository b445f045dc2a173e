package unnamed;

/**
 * The runtime's handler of the card templates' events, registered when the template engine starts.
 */
public class DxRuntimeHandler {
}
