package unnamed;

/** A user's name as a conversation shows it. */
public class NameWrapper {
    private final long uid;
    private final String nameValue;

    public NameWrapper(long uid, String nameValue) {
        this.uid = uid;
        this.nameValue = nameValue;
    }

    public long getUid() {
        return uid;
    }

    public String getNameValue() {
        return nameValue;
    }

    /** The name to show. */
    public String getName() {
        return nameValue;
    }

    /** Whether there is a name to show. */
    public boolean isValid() {
        return nameValue != null && nameValue.length() > 0;
    }
}
