package com.alibaba.alimei.cspace.db.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.alimei.cspace.model.DentryModel;

import unnamed.AppContextHolder;

/**
 * The files of each account's cloud drive that lie on the device (the "cspace_dentry_<account>"
 * preferences): where the plain and the encrypted copy of a file are, by space and file id.
 */
public class DentryDatasource {

    /** The file as the device holds it; null when none of it is on the device. */
    public DentryModel getDentryModel(String accountName, String spaceId, String serverId) {
        Context context = AppContextHolder.getAppContext();
        if (context == null || spaceId == null || serverId == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("cspace_dentry_" + accountName, Context.MODE_PRIVATE);
        String key = spaceId + "/" + serverId;
        String local = prefs.getString(key + ".local", null);
        String crypt = prefs.getString(key + ".crypt", null);
        if (local == null && crypt == null) {
            return null;
        }
        DentryModel dentry = new DentryModel();
        dentry.setSpaceId(spaceId);
        dentry.setServerId(serverId);
        dentry.setLocalUrl(local);
        dentry.setCryptLocalUrl(crypt);
        return dentry;
    }
}
