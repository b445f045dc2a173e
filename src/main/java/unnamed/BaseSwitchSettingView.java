package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext;
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext;
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * A row of the meeting settings with an icon, a title and a switch. On init it inflates the row
 * into the parent view of the init context, then calls {@link #onInit} for the subclass to fill it.
 */
public abstract class BaseSwitchSettingView extends AbstractTeleConfView implements ISuspendable {
    private View rootView;
    private TextView iconView;
    private TextView titleView;
    private DtSwitchView switchView;

    @Override
    public void init(InitContext initContext) {
        super.init(initContext);
        ViewGroup parent = initContext.parentView();
        rootView = LayoutInflater.from(initContext.viewContext())
                .inflate(R.layout.layout_tele_switch_setting_view, parent, false);
        iconView = rootView.findViewById(R.id.tv_icon);
        titleView = rootView.findViewById(R.id.tv_title);
        switchView = rootView.findViewById(R.id.tele_switch_setting_switch);
        if (parent != null) {
            parent.addView(rootView);
        }
        onInit(initContext);
    }

    /** Subclasses fill the row here; the views exist by then. */
    public void onInit(InitContext initContext) {
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public DtSwitchView getSwitchView() {
        return switchView;
    }

    /** The scope the row's setting lives in: the meeting of the init context. */
    public IConfSession getSettingScope() {
        return initContext == null ? null : initContext.session();
    }

    @Override
    public void pause(IPauseContext context) {
    }

    @Override
    public void resume(IResumeContext context) {
    }
}
