/*
 * Holds a public, mutable list of app id strings and has no behavior of its own.
 */
package unnamed;

import java.util.List;

public class AppIdList {
    public List<String> appIds;
}
