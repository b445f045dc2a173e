/*
 * Sets up a person's page. It binds the parallax scroll to the header image, reads the uid from
 * the launching URI, fetches that profile, and passes the result to both the name card and the
 * bottom menu. A failed fetch shows the reason as a toast and closes the page, and a missing or
 * unparsable uid closes it at once. The header picture loads on its own path, stamped with a
 * counter token so a late result can be compared with the newest request; static accessors expose
 * the token, the view and the listener.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.extensionpoint.ProfileEntryObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.profile.namecard.v5.scroll.DtParallaxScrollDelegate;
import com.alibaba.android.user.profile.namecard.v5.scroll.DtParallaxScrollView;
import com.alibaba.android.user.profile.namecard.v5.view.BottomMenuView;
import com.alibaba.android.user.profile.namecard.v5.view.NameCardView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaIdEncodingException;

import unnamed.Logger5;
import unnamed.MediaIdUtils;
import unnamed.ProfileData;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ToastHelper;

/**
 * A person's page (routes page/user_profile?uid= and page/profile?profile=): the name card over a
 * header picture, and the bottom menu of what the viewer can do. The person is the one held on
 * this device; one that would have to be fetched ends the page with the error.
 */
public class UserBusinessProfileActivityV5 extends UserBaseActivity {
    /** The header picture shown when the person chose none. */
    public static final String DEFAULT_HEADER_BG = "@lALPECdcG96YmFDNBwjNBGU";

    /** Told when a header picture is shown, with the media id it came from. */
    public interface OnHeaderBgLoadedListener {
        void onHeaderBgLoaded(Drawable drawable, String tag);
    }

    /**
     * Counts header loads; each refresh increments it and gives the new value to its callback.
     */
    private int headerBgToken;
    private ImageView headerBgView;
    private OnHeaderBgLoadedListener headerBgListener;
    private DtParallaxScrollDelegate scrollDelegate;
    NameCardView nameCardView;
    BottomMenuView bottomMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_business_profile_v5);
        headerBgView = findViewById(R.id.iv_profile_header_bg);
        nameCardView = findViewById(R.id.view_name_card);
        bottomMenuView = findViewById(R.id.view_bottom_menu);
        scrollDelegate = new DtParallaxScrollDelegate(0, ResourceUtils.getColor(R.color.ui_common_fg_color));
        // The header image is the parallax target, so scrolling acts on it.
        scrollDelegate.bind(this, (DtParallaxScrollView) findViewById(R.id.sv_profile_scroll), headerBgView, null);
        headerBgListener = new OnHeaderBgLoadedListener() {
            @Override
            public void onHeaderBgLoaded(Drawable drawable, String tag) {
                // Coloring from the picture is guarded, so a failure is only logged and the page
                // keeps running.
                try {
                    scrollDelegate.applyColorFromDrawable(drawable, tag);
                } catch (Throwable e) {
                    Logger5.logError("applyColorFromDrawable failed: " + e);
                }
            }
        };

        long uid = parseUid(getIntent().getData());
        // Covers an absent URI, empty parameters, non-numeric text and non-positive ids; the
        // header load below is skipped too.
        if (uid <= 0) {
            finish();
            return;
        }
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                bindProfile(profile);
            }

            @Override
            public void onException(String code, String reason) {
                // The page closes after the toast, so it is never left without a bound profile.
                ToastHelper.get().commonNotify(reason);
                finish();
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
        // Runs independently of the profile fetch, so the header can appear before the card is
        // bound.
        refreshProfileHeaderBg();
    }

    private static long parseUid(Uri data) {
        if (data == null) {
            return 0;
        }
        String uid = data.getQueryParameter("uid");
        if (TextUtils.isEmpty(uid)) {
            // profile is read only when uid is missing or empty; uid wins when both are present.
            // For example ?profile=123 gives 123, and ?uid=abc gives 0 through the caught
            // exception.
            uid = data.getQueryParameter("profile");
        }
        try {
            return TextUtils.isEmpty(uid) ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    final void bindProfile(UserProfileObject profile) {
        UserProfileExtensionObject me = UserEngineInterface.getInstance().getCurrentUserProfile();
        ProfileData data = new ProfileData();
        // An extension object is used as it is; a plain profile is copied field by field into a
        // new one, so the name card always receives an extension object.
        if (profile instanceof UserProfileExtensionObject) {
            data.userObject = (UserProfileExtensionObject) profile;
        } else {
            data.userObject = new UserProfileExtensionObject();
            data.userObject.uid = profile.uid;
            data.userObject.nick = profile.nick;
            data.userObject.alias = profile.alias;
            data.userObject.avatarMediaId = profile.avatarMediaId;
            data.userObject.mobile = profile.mobile;
        }
        data.uid = profile.uid;
        data.uidCipher = profile.uidCipher;
        data.nick = profile.nick;
        data.mobile = profile.mobile;
        data.currentUserObject = me;
        // Compares uids; when nobody is signed in, me is null and the page is never treated as the
        // user's own.
        data.isSelf = me != null && me.uid == profile.uid;
        nameCardView.bindProfile(data);
        nameCardView.bindAddFriend(data);

        // The bottom menu takes its own entry object, filled with the same identity, objects and
        // isSelf as the card.
        ProfileEntryObject entry = new ProfileEntryObject();
        entry.uid = data.uid;
        entry.uidCipher = data.uidCipher;
        entry.nick = data.nick;
        entry.mobile = data.mobile;
        entry.userObject = data.userObject;
        entry.currentUserObject = me;
        entry.isSelf = data.isSelf;
        bottomMenuView.bindProfile(entry, null);
    }

    /** Loads the default header picture; a load that a newer one overtook is dropped. */
    final void refreshProfileHeaderBg() {
        // Pre-increment, so the first call takes token 1; a second call before the first finishes
        // takes 2, while the first callback still holds 1.
        int token = ++headerBgToken;
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        // Without an image service nothing loads, but the token has already advanced.
        if (magician == null) {
            return;
        }
        try {
            magician.loadImageDrawable(MediaIdUtils.toUrl(DEFAULT_HEADER_BG), 0, true, null, null,
                    new HeaderBgCallback(this, token));
        } catch (MediaIdEncodingException e) {
            // A media id that cannot be encoded is only logged and no picture is requested.
            Logger5.logError("refreshProfileHeaderBg: bad media id");
        }
    }

    /**
     * Gives code that holds the activity the newest token, for comparison with the token a
     * callback was given.
     */
    public static int getHeaderBgToken(UserBusinessProfileActivityV5 activity) {
        return activity.headerBgToken;
    }

    public static ImageView getHeaderBgView(UserBusinessProfileActivityV5 activity) {
        return activity.headerBgView;
    }

    public static OnHeaderBgLoadedListener getHeaderBgListener(UserBusinessProfileActivityV5 activity) {
        return activity.headerBgListener;
    }

    /** Whether a late header picture is checked against the newest request before it is shown. */
    public static boolean shouldCheckHeaderBgToken(UserBusinessProfileActivityV5 activity) {
        // Returns true unconditionally in this code, so the check against the newest token is
        // always asked for.
        return true;
    }
}
