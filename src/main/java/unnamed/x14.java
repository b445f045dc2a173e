package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset message payloads are measured and sent in.
 */
public final class x14 {

    /** UTF-8, in which payload byte limits are counted. */
    public static final Charset b = StandardCharsets.UTF_8;

    private x14() {
    }
}
