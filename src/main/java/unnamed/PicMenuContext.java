/*
 * Gathers the options-sheet entries for one picture from two lists of menu plug-ins. The
 * constructor sets both its own fields and the inherited browserFragment, photoObject and
 * browserViewModel before collecting, because each plug-in's createMenuObject receives this
 * context half-built. It also needs hideComment and hideLike to be set first, since filtering
 * reads them. The frequent list is collected before the other. The primary and secondary lists are
 * still unset while plug-ins run.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalk.photoui.widget.PicOptionsMenuDialog;
import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.laiwang.photokit.browser.IBrowserFragment;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser2.viewmodel.BrowserConfig;
import com.alibaba.laiwang.photokit.browser2.viewmodel.BrowserViewModel;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * The menu context of the new picture browser's options sheet: the page, the picture and its
 * message, the page's config, and the entries the frequent (first) and other (second) menu
 * plug-ins made for it. Comment and like entries are left out when hidden.
 */
public class PicMenuContext extends PicViewContext {
    public final Activity activity;
    public final PhotoObject photo;
    public final Message message;
    public final BrowserConfig config;
    public final boolean hideComment;
    public final boolean hideLike;
    /**
     * Holds every non-null plug-in from both lists, first's then second's, whether or not it
     * returned entries.
     */
    private final List<PicViewMenuPlugin> plugins = new ArrayList<>();
    private final List<MenuObject> primaryPlugins;
    private final List<MenuObject> secondaryPlugins;

    public PicMenuContext(Activity activity, IBrowserFragment fragment, PhotoObject photo, Message message,
            BrowserConfig config, BrowserViewModel viewModel,
            Pair<? extends List<? extends PicViewMenuPlugin>, ? extends List<? extends PicViewMenuPlugin>> menuPlugins,
            boolean hideComment, boolean hideLike) {
        this.activity = activity;
        this.photo = photo;
        this.message = message;
        this.config = config;
        this.hideComment = hideComment;
        this.hideLike = hideLike;
        this.browserFragment = fragment;
        this.photoObject = photo;
        this.browserViewModel = viewModel;
        // A null pair, or a null side, gives an empty entry list for that side.
        List<? extends PicViewMenuPlugin> first = menuPlugins == null ? null : menuPlugins.getFirst();
        List<? extends PicViewMenuPlugin> second = menuPlugins == null ? null : menuPlugins.getSecond();
        primaryPlugins = collect(first);
        secondaryPlugins = collect(second);
    }

    /**
     * Skips null plug-ins, null entry lists and null entries. Each entry kept is added in the
     * order the plug-in returned it.
     */
    private List<MenuObject> collect(List<? extends PicViewMenuPlugin> source) {
        List<MenuObject> menus = new ArrayList<>();
        if (source == null) {
            return menus;
        }
        for (PicViewMenuPlugin plugin : source) {
            if (plugin == null) {
                continue;
            }
            plugins.add(plugin);
            List<MenuObject> made = plugin.createMenuObject(this);
            if (made != null) {
                for (MenuObject menu : made) {
                    if (menu != null && !hidden(menu)) {
                        menus.add(menu);
                    }
                }
            }
        }
        return menus;
    }

    /**
     * Entries are matched by their id against string resource ids. For example, with hideComment
     * true, an entry whose id is R.string.dt_common_comments is dropped.
     */
    private boolean hidden(MenuObject menu) {
        return (hideComment && menu.id == R.string.dt_common_comments) || (hideLike && menu.id == R.string.dt_cspace_file_like);
    }

    /** The frequent entries. */
    public List<MenuObject> getPrimaryPlugins() {
        // Returns the list itself rather than a read-only view, unlike getPlugins.
        return primaryPlugins;
    }

    /** The other entries. */
    public List<MenuObject> getSecondaryPlugins() {
        return secondaryPlugins;
    }

    /** Every plug-in that made entries, in order. */
    public List<PicViewMenuPlugin> getPlugins() {
        return Collections.unmodifiableList(plugins);
    }

    /**
     * The sheet is kept in the inherited optionsMenuDialog field, so code holding only a
     * PicViewContext sees the same dialog.
     */
    public PicOptionsMenuDialog getDialog() {
        return optionsMenuDialog;
    }

    public void setDialog(PicOptionsMenuDialog dialog) {
        this.optionsMenuDialog = dialog;
    }
}
