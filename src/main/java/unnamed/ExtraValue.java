package unnamed;

/**
 * One value of a message's send extras, as parsed from their JSON map by key.
 */
public class ExtraValue {
}
