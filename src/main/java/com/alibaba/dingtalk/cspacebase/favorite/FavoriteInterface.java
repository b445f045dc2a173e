package com.alibaba.dingtalk.cspacebase.favorite;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The favorites module: saves links and pictures to the user's favorites. Favorites are kept on
 * the server, so without the favorites module installed nothing is saved ({@link #hasImpl()} is
 * false and the calls only log).
 */
@RegisterPlugin("module_favorite")
public class FavoriteInterface extends BasePlugin {
    private static final String TAG = "FavoriteInterface";

    public FavoriteInterface() {
    }

    public FavoriteInterface(boolean manual) {
        super(manual);
    }

    public static FavoriteInterface getInstance() {
        return PluginManager.getInstance().getPlugin(FavoriteInterface.class);
    }

    /** Whether favorites can be saved in this build. */
    public boolean hasImpl() {
        return false;
    }

    /** Saves a link; source names where it was found (may be null). */
    public void favoriteLink(Context context, String source, String title, String text, String url, String picUrl) {
        Log.i(TAG, "favorites unavailable, link not saved: " + url);
    }

    /** Saves a picture, with the space file it is stored as. */
    public void favoritePhoto(Context context, PhotoObject photo, SpaceDo spaceDo) {
        Log.i(TAG, "favorites unavailable, picture not saved");
    }
}
