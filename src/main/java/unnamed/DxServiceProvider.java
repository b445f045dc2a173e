package unnamed;

/**
 * The services of the runtime that the card templates may use, handed to the template engine when
 * it starts.
 */
public class DxServiceProvider {
}
