package unnamed;

import android.net.Uri;

/** A sound to play as a ringtone: a raw resource of the app, or any other sound by its Uri. */
public final class Ringtone {
    private final int rawResId;
    private final Uri uri;

    private Ringtone(int rawResId, Uri uri) {
        this.rawResId = rawResId;
        this.uri = uri;
    }

    public static Ringtone fromRaw(int rawResId) {
        return new Ringtone(rawResId, null);
    }

    public static Ringtone fromUri(Uri uri) {
        return new Ringtone(0, uri);
    }

    public boolean isRawResource() {
        return uri == null;
    }

    public int getRawResId() {
        return rawResId;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return isRawResource() ? "Ringtone{raw=" + rawResId + "}" : "Ringtone{uri=" + uri + "}";
    }
}
