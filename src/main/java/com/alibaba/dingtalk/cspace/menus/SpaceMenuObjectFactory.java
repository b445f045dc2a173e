/*
 * Server action names become menu items in three steps. parseMenuActions makes an ordered list of
 * names without repeats, createMenuObjects maps each name to a menu id and builds one item per id,
 * and bindMenus puts those items on the bar in place of the old ones. The glyph and title for each
 * id come from create, and titles are read from the application context.
 */
package com.alibaba.dingtalk.cspace.menus;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.SpaceMenuItem;

/**
 * Makes the cloud drive's menus: the menu of each action the server allows on a file (by action
 * name), and each menu by id with its glyph and name.
 */
public final class SpaceMenuObjectFactory {
    public static final int MENU_DOWNLOAD = 10;
    public static final int MENU_SAVE_TO_PHONE = 11;
    public static final int MENU_FORWARD = 20;
    public static final int MENU_OPEN_WITH = 30;
    public static final int MENU_LOCAL_PREVIEW = 40;
    public static final int MENU_PRINT = 50;
    public static final int MENU_COMMENT = 80;
    public static final int MENU_SHARE = 200;
    public static final int MENU_SEND_MAIL = 220;
    public static final int MENU_FAVORITE = 310;

    /**
     * ACTIONS and ACTION_MENUS are parallel arrays: the name at each index maps to the id at the
     * same index. Both must keep 11 entries in the same order. Both "action_file_open_with" and
     * "action_file_open" map to MENU_OPEN_WITH.
     */
    private static final String[] ACTIONS = {
            "action_file_download", "action_file_save_to_phone", "action_file_forward", "action_file_open_with",
            "action_file_local_preview", "action_file_print", "action_file_comment", "action_file_share",
            "action_file_favorite", "action_file_open", "action_file_send_mail"};
    private static final int[] ACTION_MENUS = {
            MENU_DOWNLOAD, MENU_SAVE_TO_PHONE, MENU_FORWARD, MENU_OPEN_WITH,
            MENU_LOCAL_PREVIEW, MENU_PRINT, MENU_COMMENT, MENU_SHARE,
            MENU_FAVORITE, MENU_OPEN_WITH, MENU_SEND_MAIL};

    private SpaceMenuObjectFactory() {
    }

    /** The server's action list: a JSON array of names, or names separated by commas. */
    public static List<String> parseMenuActions(String text) {
        List<String> actions = new ArrayList<>();
        // Null or empty text gives an empty list and never null.
        if (TextUtils.isEmpty(text)) {
            return actions;
        }
        String trimmed = text.trim();
        // A leading "[" chooses JSON parsing; any other text is split on commas.
        if (trimmed.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    String action = array.optString(i, null);
                    // Empty names and names already seen are skipped, so the list keeps each
                    // name's first position.
                    if (!TextUtils.isEmpty(action) && !actions.contains(action)) {
                        actions.add(action);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON fails in the JSONArray constructor, before any name is added, so
                // the result is empty.
                return actions;
            }
            return actions;
        }
        // For example, "download, favorite,,download" gives [download, favorite].
        for (String action : trimmed.split(",")) {
            String a = action.trim();
            if (!a.isEmpty() && !actions.contains(a)) {
                actions.add(a);
            }
        }
        return actions;
    }

    /** The menus of the actions, in their order; unknown actions have none. */
    public static List<SpaceMenuItem> createMenuObjects(List<String> actions, int code) {
        List<SpaceMenuItem> items = new ArrayList<>();
        if (actions == null) {
            return items;
        }
        for (String action : actions) {
            int menuId = menuIdOf(action);
            // Id 0 marks an unknown name. The check by id keeps one item when two names share an
            // id, so ["action_file_open_with", "action_file_open"] gives a single item with id 30.
            if (menuId != 0 && findById(items, menuId) == null) {
                items.add(create(menuId, code, null));
            }
        }
        return items;
    }

    /** Puts the menus on the bar in place of those it showed. */
    public static void bindMenus(List<SpaceMenuItem> items, SpaceMenuBottomView view, int code, DentryModel dentry) {
        if (view == null) {
            return;
        }
        // The old menus are reset before adding so none are left over. The layout is refreshed
        // once, after every item has been added.
        view.resetMenus();
        if (items != null) {
            for (SpaceMenuItem item : items) {
                view.addMenuItem(item);
            }
        }
        view.refreshMenuLayout();
    }

    public static SpaceMenuItem createMenuObject(int menuId, int code, DentryModel dentry) {
        return create(menuId, code, dentry);
    }

    public static SpaceMenuItem create(int menuId, int code, DentryModel dentry) {
        Context context = AppContextHolder.getAppContext();
        switch (menuId) {
            // Download and save-to-phone share a glyph and a title and differ only in their id.
            case MENU_DOWNLOAD:
            case MENU_SAVE_TO_PHONE:
                return item(context, menuId, R.string.icon_download, R.string.cspace_menu_download);
            case MENU_OPEN_WITH:
            case MENU_LOCAL_PREVIEW:
                return item(context, menuId, R.string.icon_otherapp, R.string.dt_space_open_with);
            case MENU_PRINT:
                return item(context, menuId, R.string.icon_more, R.string.dt_cspace_action_print);
            case MENU_FORWARD:
                return item(context, menuId, R.string.icon_more, R.string.workspace_menu_forward);
            case MENU_COMMENT:
                return item(context, menuId, R.string.icon_more, R.string.workspace_menu_comment);
            case MENU_SHARE:
                return item(context, menuId, R.string.icon_more, R.string.workspace_menu_share);
            case MENU_FAVORITE:
                return item(context, menuId, R.string.icon_more, R.string.workspace_menu_favorite);
            case MENU_SEND_MAIL:
                return item(context, menuId, R.string.ding_icons_Mail_L_outlined, R.string.space_mail_send_files);
            default:
                // An id with no case gets the generic glyph and its own number as the title, so id
                // 99 shows "99".
                return new SpaceMenuItem(menuId, R.string.icon_more, String.valueOf(menuId));
        }
    }

    /** Menus whose name follows the file (download progress, the app that opens it) are made anew each time. */
    public static boolean isNonReusableMenu(int menuId) {
        return menuId == MENU_DOWNLOAD || menuId == MENU_OPEN_WITH || menuId == MENU_PRINT;
    }

    static int menuIdOf(String action) {
        // This is a linear scan of ACTIONS; a null or unknown name matches nothing and gives 0.
        for (int i = 0; i < ACTIONS.length; i++) {
            if (ACTIONS[i].equals(action)) {
                return ACTION_MENUS[i];
            }
        }
        return 0;
    }

    private static SpaceMenuItem findById(List<SpaceMenuItem> items, int menuId) {
        for (SpaceMenuItem item : items) {
            if (item.menuId == menuId) {
                return item;
            }
        }
        return null;
    }

    private static SpaceMenuItem item(Context context, int menuId, int icon, int title) {
        // Without an application context the title is empty instead of the string resource.
        return new SpaceMenuItem(menuId, icon, context == null ? "" : context.getString(title));
    }
}
