package unnamed;

/**
 * Turns the next value of a JSON reader into an object.
 */
public abstract class ValueReader {
    public abstract Object read(JsonReader2 jsonReader);
}
