/*
 * Adds a public, mutable tag string to what BaseInfo carries.
 */
package unnamed;

public class ExtraInfo extends BaseInfo {

    public String tag;
}
