/*
 * Three fixed feature keys in a fixed-size list; add or remove throws.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ProfileFeatureKeys {

    public static final List<String> featureKeys = Arrays.asList("speaker", "screen_share_watermark", "enable_show_profile");
}
