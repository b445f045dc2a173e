package unnamed;

/**
 * A change of the personal edition's red dots (unread marks), handed to its observers.
 */
public class RedChangeInfo {
}
