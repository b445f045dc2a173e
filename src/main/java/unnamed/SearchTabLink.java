package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A link to a tab of the search page: the search route with the tab code in "tab" and an optional
 * "keyword", e.g. "https://qr.app.example/page/search?tab=201&amp;keyword=li".
 */
public final class SearchTabLink {
    private final Uri uri;
    private final int tab;

    private SearchTabLink(Uri uri, int tab) {
        this.uri = uri;
        this.tab = tab;
    }

    /** The link of the data string, or null when there is none or it is not hierarchical. */
    public static SearchTabLink parse(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        Uri uri = Uri.parse(dataString);
        if (!uri.isHierarchical()) {
            return null;
        }
        return new SearchTabLink(uri, BooleanUtils.parseInt(uri.getQueryParameter("tab"), 0));
    }

    /** The tab code, 0 when the link names none. */
    public int getTab() {
        return tab;
    }

    /**
     * Writes the link into the intent: its query parameters as extras (see NavigatorSupportHelper),
     * the tab, and the link's keyword or, when it has none, the given one.
     */
    public void applyTo(Intent target, String keyword) {
        NavigatorSupportHelper.transformUriToExtra(uri, target);
        target.putExtra("tab", tab);
        String linkKeyword = uri.getQueryParameter("keyword");
        String value = !TextUtils.isEmpty(linkKeyword) ? linkKeyword : keyword;
        if (!TextUtils.isEmpty(value)) {
            target.putExtra("keyword", value);
        }
    }

    /** The link of the category page for this tab, searching the keyword. */
    public String buildUrl(String keyword) {
        Uri.Builder builder = Uri.parse(PageNavigator.ROUTE_BASE + "search_category").buildUpon()
                .appendQueryParameter("tab", String.valueOf(tab));
        if (!TextUtils.isEmpty(keyword)) {
            builder.appendQueryParameter("keyword", keyword);
        }
        return builder.build().toString();
    }
}
