package unnamed;

import android.os.Bundle;

import com.alibaba.android.search.template.navigator.ITabSwitchHandler;

/**
 * Global search links ("tab" and "keyword" parameters, see SearchTabLink) on pages with tabs: a
 * page that has an activity can take them, and a link to one of its tabs switches to that tab.
 */
public final class GlobalSearchLinkSupport {

    private GlobalSearchLinkSupport() {
    }

    public static boolean isSupported(ITabSwitchHandler handler) {
        return handler != null && handler.getTabSwitchActivity() != null;
    }

    /** HANDLED_IN_PAGE after switching to the link's tab; NOT_HANDLED for other links and tabs. */
    public static ITabSwitchHandler.LinkResult handleLink(ITabSwitchHandler handler, String link, Bundle extras) {
        SearchTabLink tabLink = SearchTabLink.parse(link);
        if (!isSupported(handler) || tabLink == null || tabLink.getTab() <= 0 || !handler.containsTab(tabLink.getTab())) {
            return ITabSwitchHandler.LinkResult.NOT_HANDLED;
        }
        handler.switchTab(tabLink.getTab());
        return ITabSwitchHandler.LinkResult.HANDLED_IN_PAGE;
    }
}
