package unnamed;

/**
 * The runtime's extension of the template engine, handed to it when it starts.
 */
public class DxRuntimeExtension {
}
