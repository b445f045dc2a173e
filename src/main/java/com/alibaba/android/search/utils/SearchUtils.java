package com.alibaba.android.search.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.service.SearchHistoryManager;

import unnamed.DensityUtils;
import unnamed.ProcessLogger;
import unnamed.R;

/**
 * Helpers of the search pages: result avatars, the "why it matched" text, actions on a person,
 * the search history and the times the logs carry.
 */
public final class SearchUtils {
    private static volatile long searchTime;

    private SearchUtils() {
    }

    /** Actions a result row can start on a person. */
    public enum ActionType {
        /** A phone call through the device's dialer. */
        TYPE_FREE_CALL
    }

    /**
     * Whether the search page takes keywords and tabs from the link it was opened with (the "search"
     * switch "search_link_routing_enabled"; on unless a stored value turns it off).
     */
    public static boolean isLinkRoutingEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "search_link_routing_enabled", true);
    }

    /** The person's avatar picture, or the name's text avatar when there is no picture. */
    public static void bindAvatar(AvatarImageView avatarView, SearchUserIconObject icon, String fallbackMediaId) {
        if (avatarView == null) {
            return;
        }
        if (icon == null) {
            avatarView.setAvatar(null, fallbackMediaId);
            return;
        }
        avatarView.setAvatar(icon.name, TextUtils.isEmpty(icon.mediaId) ? fallbackMediaId : icon.mediaId);
    }

    /**
     * The explain text of a result; matched words come marked with &lt;em&gt;, which is shown as
     * styled text. Null for an empty explain.
     */
    public static SearchInterface.ExplainResult parseExplain(String explain) {
        if (TextUtils.isEmpty(explain)) {
            return null;
        }
        CharSequence text = explain.contains("<") ? Html.fromHtml(explain) : explain;
        return new SearchInterface.ExplainResult(text, 0);
    }

    /** Adds the keyword of a result the user opened to the search history. */
    public static void saveKeyword(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchHistoryManager.getInstance().saveKeyword(keyword);
    }

    /** Starts the action on the person; a call opens the dialer with their mobile number. */
    public static void doAction(BaseModel model, Context context, UserIdentityObject user, ActionType actionType) {
        if (context == null || user == null || actionType != ActionType.TYPE_FREE_CALL) {
            return;
        }
        if (TextUtils.isEmpty(user.mobile)) {
            DensityUtils.showToast(context.getString(R.string.dt_search_no_mobile));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(user.mobile)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ProcessLogger.logError("search", e, "SearchUtils.doAction:no dialer");
        }
    }

    /** Now, for the time fields of the logs. */
    public static long getLogTime() {
        return System.currentTimeMillis();
    }

    /** When the current search ran, 0 before any. */
    public static long getSearchTime() {
        return searchTime;
    }

    public static void markSearchTime() {
        searchTime = System.currentTimeMillis();
    }
}
