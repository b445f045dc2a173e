package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.teleconf.mozi.panel.control.common.MenuShowType;
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * An item of the meeting menu (bottom bar or "more" panel): set up once with the screen's init
 * context, it inflates its layout (into the context's parent view, not attached) and binds it.
 */
public abstract class BaseMenuItem extends AbstractTeleConfView {
    /** The menu item this view stands for. */
    public ConfMenu.Menu menu;
    /** Where the item is shown. */
    public final MenuShowType menuShowType;
    /** The item's view; null until {@link #initialize}. */
    public View rootView;
    /** Runs when the item is clicked, before its action (the panel that holds it closes). */
    public Runnable clickHook;

    public BaseMenuItem(ConfMenu.Menu menu, MenuShowType showType) {
        this.menu = menu;
        this.menuShowType = showType;
    }

    /** The layout the item is inflated from: its {@link #getLayoutId()} unless it names another. */
    public int getLayoutRes() {
        return getLayoutId();
    }

    /** Inflates the item and binds it to the context's session. */
    public void initialize(InitContext initContext) {
        init(initContext);
        ViewGroup parent = initContext.parentView();
        rootView = LayoutInflater.from(initContext.context()).inflate(getLayoutRes(), parent, false);
        initView(initContext);
        bind(initContext);
    }

    /** Finds the item's views; subclasses call super first. */
    public void initView(InitContext initContext) {
    }

    /** Binds the item to the context's session; subclasses call super first. */
    public void bind(InitContext initContext) {
    }

    public View rootView() {
        return rootView;
    }

    /** Told before the item's action runs. */
    public void onMenuClicked() {
        if (clickHook != null) {
            clickHook.run();
        }
    }

    public ConfMenu.Menu getMenuType() {
        return menu;
    }
}
