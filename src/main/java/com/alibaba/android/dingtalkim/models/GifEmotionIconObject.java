/*
 * Holds the GIF tab icon's media id and version, with value equality so two icons match only when
 * both fields do.
 */
package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.Objects;

/** The icon of the GIF emotion tab, at a version. */
public class GifEmotionIconObject implements Serializable {
    public String iconMediaId;
    public long version;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GifEmotionIconObject)) {
            return false;
        }
        GifEmotionIconObject other = (GifEmotionIconObject) o;
        // Objects.equals lets two icons with null media ids compare equal when their versions
        // match.
        return version == other.version && Objects.equals(iconMediaId, other.iconMediaId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(iconMediaId, version);
    }
}
