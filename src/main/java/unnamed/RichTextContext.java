package unnamed;

/**
 * What a rich text is rendered for: the object it belongs to (usually the message) and the id of
 * the place it is shown from, handed back to the callbacks when the user acts on it.
 */
public class RichTextContext<T> {
    private final T data;
    private String sourceId;

    public RichTextContext(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
