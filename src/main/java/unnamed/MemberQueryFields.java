package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fields a role query asks the server to return for each role.
 */
public final class MemberQueryFields {
    /** The fields every role row carries: its id and its name. */
    public static final List<String> basicFields = Collections.unmodifiableList(Arrays.asList("id", "name"));
    /** Optional fields; the callers read none, so none are asked for. */
    public static final List<String> extraFields = Collections.<String>emptyList();

    private MemberQueryFields() {
    }
}
