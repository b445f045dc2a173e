package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * A meeting screen part made from one layout: on init it inflates {@link #layoutId()} and adds the
 * view to the parent view of the init context; subclasses find their views in {@link #getRootView()}.
 */
public abstract class TeleConfComponent extends AbstractTeleConfView {
    private View rootView;

    /** The layout this part shows. */
    public abstract int layoutId();

    @Override
    public void init(InitContext initContext) {
        super.init(initContext);
        initView(initContext);
    }

    /** Inflates the layout; subclasses call super first, then bind their views. */
    public void initView(InitContext initContext) {
        ViewGroup parent = initContext.parentView();
        rootView = LayoutInflater.from(initContext.viewContext()).inflate(layoutId(), parent, false);
        if (parent != null) {
            parent.addView(rootView);
        }
    }

    /** The inflated view; null before init. */
    public View getRootView() {
        return rootView;
    }
}
