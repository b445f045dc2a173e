package com.alibaba.android.teleconf.mozi.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.teleconf.moban.interfaces.share.IShareFunctionPlugin;

import java.util.ArrayList;
import java.util.List;

import unnamed.PluginManager;
import unnamed.R;

/**
 * The meeting's share dialog: lists the ways of sharing the meeting that the registered share
 * plug-ins offer, and shares the meeting the way the user picks.
 */
public class ShareConfSelectDialog {

    /** One way of sharing a meeting. */
    public abstract static class ShareFunction {
        public final Activity activity;

        protected ShareFunction(Activity activity) {
            this.activity = activity;
        }

        /** The name the dialog lists it by. */
        public abstract String getName();

        /** Shares the meeting; returns false when the meeting lacks what this way needs. */
        public abstract boolean share(ShareInfo info);
    }

    /** What is shared of a meeting: its title, join link and planned times (0 when unknown). */
    public static class ShareInfo {
        public String title;
        public String url;
        public long startTime;
        public long endTime;
    }

    public final Activity activity;
    public final ShareInfo info;
    public final List<ShareFunction> functions = new ArrayList<>();

    public ShareConfSelectDialog(Activity activity, ShareInfo info) {
        this.activity = activity;
        this.info = info;
        for (IShareFunctionPlugin plugin : PluginManager.getInstance().getPlugins(IShareFunctionPlugin.class)) {
            ShareFunction function = plugin.getShareFunction(activity);
            if (function != null) {
                functions.add(function);
            }
        }
    }

    public AlertDialog show() {
        String[] names = new String[functions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = functions.get(i).getName();
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.un1_share_meeting)
                .setItems(names, (DialogInterface dialog, int which) -> functions.get(which).share(info))
                .show();
    }
}
