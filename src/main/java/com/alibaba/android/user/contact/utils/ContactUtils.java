package com.alibaba.android.user.contact.utils;

import unnamed.PreferenceUtils2;

/**
 * The face login state kept on this device: the uid of the account whose face login is on (empty
 * when none), which the login page offers face login for.
 */
public final class ContactUtils {
    static final String KEY_FACE_LOGIN_UID = "pref_face_login_uid";

    private ContactUtils() {
    }

    public static void resetFaceLoginState() {
        PreferenceUtils2.putDefaultString(KEY_FACE_LOGIN_UID, "");
    }

    public static void setFaceLoginUid(String uid) {
        PreferenceUtils2.putDefaultString(KEY_FACE_LOGIN_UID, uid == null ? "" : uid);
    }

    public static String getFaceLoginUid() {
        return PreferenceUtils2.getDefaultString(KEY_FACE_LOGIN_UID, "");
    }
}
