package unnamed;

import android.content.Context;

/**
 * A plug-in that previews media itself in place of the built-in viewer.
 */
public interface PreviewHandler {
    /**
     * Previews the media at the URL; type is the kind of media ("image" ...). Returns false when
     * this handler does not take it, so the built-in viewer shows it.
     */
    boolean preview(Context context, String url, String type);
}
