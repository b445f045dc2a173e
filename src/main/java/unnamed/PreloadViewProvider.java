/*
 * Inflates the session page layout on each call and returns it tagged with its kind and layout id,
 * so a caller can attach a view that is already built. A failed inflation is logged and gives an
 * empty list, as a null context does.
 */
package unnamed;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the session list page's view ahead of time, so the home's message tab shows faster.
 */
public final class PreloadViewProvider {
    public static final int TYPE_SESSION_PAGE = 1;
    private static final PreloadViewProvider INSTANCE = new PreloadViewProvider();

    private PreloadViewProvider() {
    }

    public static PreloadViewProvider getInstance() {
        return INSTANCE;
    }

    public List<PreloadViewItem> createViews(Context context) {
        List<PreloadViewItem> items = new ArrayList<>();
        if (context == null) {
            return items;
        }
        try {
            PreloadViewItem item = new PreloadViewItem();
            item.type = TYPE_SESSION_PAGE;
            item.id = R.layout.session_fragment_v7;
            // With no parent, the root's layout attributes are not turned into params; the caller
            // supplies them when it attaches the view.
            item.view = LayoutInflater.from(context).inflate(item.id, null, false);
            items.add(item);
        } catch (InflateException e) {
            Logger.e("PreloadViewProvider", "preload failed: ", e.getMessage());
        }
        return items;
    }
}
