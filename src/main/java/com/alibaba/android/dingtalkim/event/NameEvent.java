package com.alibaba.android.dingtalkim.event;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

import unnamed.NameCacheLoader;
import unnamed.NameWrapper;

/**
 * One lookup of a sender's name in a conversation. The answer comes on the main thread; it is
 * dropped when the activity the lookup was made for has finished meanwhile.
 */
public class NameEvent {

    /** Told the name found, or why none was. */
    public interface NameEventCallback {
        void onSuccess(NameWrapper nameWrapper);

        void onFail(String code, String reason);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final NameEventCallback callback;

    public NameEvent(Activity activity, NameEventCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Fetches the name of uid in the conversation (and org) under the given scheme. */
    public void request(String conversationId, long orgId, long uid, DingtalkBaseConsts.NAME_SCHEME scheme) {
        NameCacheLoader.fetchNameWrapperWithScheme(conversationId, orgId, uid, scheme, new Callback<NameWrapper>() {
            @Override
            public void onSuccess(final NameWrapper result) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive() && callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onException(final String code, final String reason) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive() && callback != null) {
                            callback.onFail(code, reason);
                        }
                    }
                });
            }

            @Override
            public void onProgress(NameWrapper data, int progress) {
            }
        });
    }

    private boolean isAlive() {
        return activity == null || !activity.isFinishing();
    }
}
