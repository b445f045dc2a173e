/*
 * Lazily created singleton whose read hands back the reader's next value without converting it.
 */
package unnamed;

/**
 * Singleton reader that returns the next value of the reader as is.
 */
public class DefaultValueReader extends ValueReader {
    public static volatile DefaultValueReader instance;

    public static DefaultValueReader getInstance() {
        // The second null check under the lock, with the volatile field, makes racing threads
        // share one instance.
        if (instance == null) {
            synchronized (DefaultValueReader.class) {
                if (instance == null) {
                    instance = new DefaultValueReader();
                }
            }
        }
        return instance;
    }

    private DefaultValueReader() {
    }

    @Override
    public Object read(JsonReader2 jsonReader) {
        return jsonReader.readValue();
    }
}
