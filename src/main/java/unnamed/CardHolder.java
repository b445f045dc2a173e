package unnamed;

/**
 * Where and how a card is shown: the id that makes the rendered card unique and the scene it is
 * shown in. A holder without a unique id is not bound to a card yet.
 */
public class CardHolder {
    public String uniqueId;
    public String scene;

    public boolean isValid() {
        return uniqueId != null && !uniqueId.isEmpty();
    }
}
