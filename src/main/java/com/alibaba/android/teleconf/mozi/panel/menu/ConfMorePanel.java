/*
 * Builds a bottom sheet with a title and a four-column grid, adds one item view for each entry of
 * MENUS that the session offers, and shows it. The open sheet is kept in a static field so other
 * code can reach it through getShowing(). Each item's click hook dismisses the sheet, and the
 * dismiss listener clears that field. The field is cleared only while it still holds the sheet
 * being dismissed, so a sheet opened later stays reachable when an older one closes.
 */
package com.alibaba.android.teleconf.mozi.panel.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.teleconf.mozi.panel.control.common.MenuShowType;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.MenuItemView;
import unnamed.R;

/**
 * The "more" panel of the meeting screen: the menu items that do not fit the bottom bar, in a
 * grid; choosing one closes the panel.
 */
public final class ConfMorePanel {
    /** The items of the panel, in order. */
    public static final ConfMenu.Menu[] MENUS = {
            ConfMenu.Menu.Share, ConfMenu.Menu.VirtualBackground, ConfMenu.Menu.Subtitle, ConfMenu.Menu.ScreenShare
    };

    /**
     * The sheet opened last and not yet dismissed, or null when none is open; show() sets it just
     * before the sheet appears.
     */
    private static BottomSheetDialog showing;

    private ConfMorePanel() {
    }

    public static BottomSheetDialog getShowing() {
        return showing;
    }

    /**
     * Each call builds a new sheet; an earlier one that is still open is not closed here, only
     * replaced in the field.
     */
    public static void show(AbstractTeleConfView.InitContext initContext) {
        Context context = initContext.context();
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.tele_conf_panel_bg));
        int padding = DensityUtils.dp2px(context, 16f);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.tele_conf_menu_more);
        title.setTextColor(context.getResources().getColor(R.color.tele_conf_menu_text));
        title.setTextSize(17f);
        content.addView(title);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        content.addView(grid);
        // The items get the caller's context, lifecycle owner, controller and session, with the
        // grid as the third argument and null as the last.
        AbstractTeleConfView.InitContext panelContext = new AbstractTeleConfView.InitContext(context,
                initContext.lifecycleOwner(), grid, initContext.controller(), initContext.session(), null);
        List<MenuItemView> items = new ArrayList<>();
        for (ConfMenu.Menu menu : MENUS) {
            // Menus the session does not offer are left out without a gap, in MENUS order; if none
            // is offered, the sheet shows only the title.
            if (!ConfMenu.isAvailable(menu, initContext.session())) {
                continue;
            }
            MenuItemView item = new MenuItemView(menu, MenuShowType.DEFAULT);
            item.initialize(panelContext);
            item.bindMenu(menu);
            // Dismissing on a click also runs the dismiss listener below, which clears the field.
            item.clickHook = dialog::dismiss;
            // A weight of 1 with a width of 0 makes the four columns split the grid's width
            // equally instead of sizing to their content.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            grid.addView(item.rootView(), params);
            items.add(item);
        }
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            // The identity check keeps a late dismissal of an older sheet from clearing a newer
            // one.
            if (showing == d) {
                showing = null;
            }
        });
        showing = dialog;
        dialog.show();
    }
}
