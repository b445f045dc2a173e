package com.alibaba.android.sharpeyes.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc;
import com.alibaba.android.sharpeyes.idl.model.CheckSensitiveWordResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import unnamed.ErrorInfo;
import unnamed.SeLogger;

/**
 * Changes the owner's nickname: checks it (not empty, at most {@link #MAX_LENGTH} characters, no
 * control or emoji characters), has the server check it for sensitive words, then stores it (also
 * when the server cannot be asked).
 * Only the latest request counts; an earlier one still running ends as SUPERSEDED. Results come
 * on the main thread.
 */
public class UserNicknameManager {
    private static final String TAG = "UserNicknameManager";
    public static final int MAX_LENGTH = 30;

    public enum UpdateResult {
        UPDATED,
        UNCHANGED,
        EMPTY,
        TOO_LONG,
        INVALID_CHAR,
        SENSITIVE_WORD,
        SUPERSEDED
    }

    public interface OnUpdateResultListener {
        /** The result, with the nickname now in force for UPDATED and UNCHANGED. */
        void onResult(UpdateResult result, String description);
    }

    private final UserStateManager userStateManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int requestSeq;

    public UserNicknameManager(UserStateManager userStateManager) {
        this.userStateManager = userStateManager;
    }

    /** Changes the nickname; [callback] gets the result and the nickname in force. */
    public void updateNickname(String nickname, Function2<? super UpdateResult, ? super String, Unit> callback) {
        sendLocked(nickname, (result, description) -> callback.invoke(result, description));
    }

    /** Changes the nickname; the newest call wins over earlier ones still checking. */
    public void sendLocked(String nickname, OnUpdateResultListener listener) {
        final int seq;
        synchronized (this) {
            seq = ++requestSeq;
        }
        final String text = nickname == null ? "" : nickname.trim();
        UpdateResult invalid = validate(text);
        if (invalid != null) {
            deliver(listener, invalid, null);
            return;
        }
        if (TextUtils.equals(text, userStateManager.nickname.get())) {
            deliver(listener, UpdateResult.UNCHANGED, text);
            return;
        }
        long orgId = UserEngineInterface.getInstance().getCurrentOrgId();
        SharpEyesRpc.checkSensitiveWord(text, orgId, new DDCallback<CheckSensitiveWordResponse>() {
            @Override
            public void onSuccess(CheckSensitiveWordResponse result) {
                if (isStale(seq)) {
                    deliver(listener, UpdateResult.SUPERSEDED, null);
                    return;
                }
                userStateManager.setNickname(text);
                deliver(listener, UpdateResult.UPDATED, text);
            }

            @Override
            public void onFail(ErrorInfo error) {
                if (isStale(seq)) {
                    deliver(listener, UpdateResult.SUPERSEDED, null);
                    return;
                }
                SeLogger.i(TAG, "[sendLocked] check failed: " + error);
                // Only the server's verdict refuses a name; without an answer the name is kept.
                if (isSensitive(error)) {
                    deliver(listener, UpdateResult.SENSITIVE_WORD, null);
                } else {
                    userStateManager.setNickname(text);
                    deliver(listener, UpdateResult.UPDATED, text);
                }
            }
        });
    }

    /** Why [text] cannot be a nickname, or null when it can. */
    public static UpdateResult validate(String text) {
        if (TextUtils.isEmpty(text)) {
            return UpdateResult.EMPTY;
        }
        if (text.codePointCount(0, text.length()) > MAX_LENGTH) {
            return UpdateResult.TOO_LONG;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            int type = Character.getType(codePoint);
            if (Character.isISOControl(codePoint) || type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                    || type == Character.PRIVATE_USE || type == Character.UNASSIGNED) {
                return UpdateResult.INVALID_CHAR;
            }
            i += Character.charCount(codePoint);
        }
        return null;
    }

    private synchronized boolean isStale(int seq) {
        return seq != requestSeq;
    }

    private static boolean isSensitive(ErrorInfo error) {
        return error != null && "SENSITIVE_WORD".equals(error.getErrorCode());
    }

    private void deliver(OnUpdateResultListener listener, UpdateResult result, String description) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> listener.onResult(result, description));
    }
}
