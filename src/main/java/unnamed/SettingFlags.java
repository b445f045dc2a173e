/*
 * Mutable flags holder: enabled starts false and level starts at 1.
 */
package unnamed;

public class SettingFlags {

    public boolean enabled;
    public int level;

    public SettingFlags() {
        level = 1;
    }


}
