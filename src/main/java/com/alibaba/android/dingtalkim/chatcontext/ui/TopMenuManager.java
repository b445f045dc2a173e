package com.alibaba.android.dingtalkim.chatcontext.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.android.dingtalkim.plugin.host.IOneBoxHost;

import java.util.List;

import unnamed.ChatMsgContext;
import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.ThemeUtils;

/**
 * The menu pinned under the chat's title (the conversation's pinned entries, see
 * TopMenuRepository): one row per entry in the container the top bar gives it. It folds to its
 * first row when the messages scroll, and tells the listener when it shows or hides.
 */
public class TopMenuManager {
    private final View container;
    private final IChatMsgHost chatHost;
    private final IOneBoxHost oneBoxHost;
    private final TopMenuListener listener;
    private LinearLayout menuView;
    private boolean shown;
    private boolean folded;

    public TopMenuManager(ChatMsgContext host, View container, IChatMsgHost chatHost, IOneBoxHost oneBoxHost,
                          TopMenuListener listener) {
        this.container = container;
        this.chatHost = chatHost;
        this.oneBoxHost = oneBoxHost;
        this.listener = listener;
    }

    /** Shows the entries' titles; an empty list hides the menu. */
    public void showMenus(List<String> titles) {
        if (titles == null || titles.isEmpty() || !(container instanceof ViewGroup) || chatHost.getActivity() == null) {
            hideMenu();
            return;
        }
        if (menuView == null) {
            menuView = new LinearLayout(chatHost.getActivity());
            menuView.setId(R.id.new_top_menu);
            menuView.setOrientation(LinearLayout.VERTICAL);
            ((ViewGroup) container).addView(menuView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        menuView.removeAllViews();
        int padding = DisplayUtils.dp2px(chatHost.getActivity(), 12f);
        for (String title : titles) {
            TextView row = new TextView(chatHost.getActivity());
            row.setText(title);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(ThemeUtils.resolveColor(chatHost.getActivity(), R.color.ui_common_level1_base_color));
            row.setPadding(padding, padding / 2, padding, padding / 2);
            menuView.addView(row);
        }
        folded = false;
        container.setVisibility(View.VISIBLE);
        setShown(true);
    }

    public void hideMenu() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        setShown(false);
    }

    /** Leaves only the first entry showing, until the menu is shown again. */
    public void fold() {
        if (!shown || folded || menuView == null) {
            return;
        }
        folded = true;
        for (int i = 1; i < menuView.getChildCount(); i++) {
            menuView.getChildAt(i).setVisibility(View.GONE);
        }
        listener.onOneBoxStatusChanged(true, oneBoxHost.isOneBoxShown());
    }

    /** The menu in use is this one (the new menu), not the older tips and guide rows. */
    public boolean isNewMenu() {
        return menuView != null;
    }

    /** A drag of the messages folds the menu. */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fold();
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            fold();
        }
    }

    private void setShown(boolean show) {
        shown = show;
        listener.onOneBoxStatusChanged(show, oneBoxHost.isOneBoxShown());
    }
}
