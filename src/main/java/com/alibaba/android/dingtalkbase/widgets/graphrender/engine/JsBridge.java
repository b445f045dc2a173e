/*
 * Carries chart render results from page script back to native code. The page calls onRendered,
 * onBitmap or onError on the object registered as GraphBridge, and each call is reposted to the
 * main looper, where it goes to the current Listener. The listener can be set or cleared from any
 * thread, and it is read only when the posted task runs. A listener set after a call but before
 * its task runs still receives that call, and clearing the listener first drops the result
 * silently. Every method first offers itself to the surgeon hook and skips its own body when the
 * hook takes it.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 渲染引擎与 JS 通信桥（JS -> Native 回调）.
 *
 * <p>JS 侧通过 {@code window.GraphBridge.*} 调用；回调投递到主线程执行.</p>
 */
public final class JsBridge {
    /**
     * Static hook checked at the top of every method. When InstrumentAPI.support accepts it for
     * the method's id, surgeon$dispatch gets this object and the arguments, and the normal body is
     * not run.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread the
     * script call arrived on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so that a listener set on one thread is seen by tasks running on the main thread.
     */
    public volatile Listener listener;

    /** 设置回调监听器（可在任意线程调用） */
    public void setListener(Listener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1993290682")) {
            surgeon.surgeon$dispatch("1993290682", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * JS 调用：渲染完成信号.
     *
     * @param key    图表 key
     * @param width  宽度
     * @param height 高度
     */
    @JavascriptInterface
    public void onRendered(final String key, final int width, final int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1366518234")) {
            surgeon.surgeon$dispatch("1366518234", new Object[]{this, key, width, height});
            return;
        }
        // The arguments are final so that the posted task captures them. Nothing is checked or
        // copied before posting, so a null key reaches the listener as it is.
        mainHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "339845256")) {
                    innerSurgeon.surgeon$dispatch("339845256", new Object[]{this});
                    return;
                }
                // A local copy keeps the null check and the call on the same listener even if
                // setListener runs at the same moment.
                Listener l = listener;
                if (l != null) l.onRendered(key, width, height);
            }
        });
    }

    /**
     * JS 调用：bitmap 回传.
     *
     * @param key       图表 key
     * @param dataUrl   bitmap 数据
     * @param srcWidth  宽度
     * @param srcHeight 高度
     */
    @JavascriptInterface
    public void onBitmap(final String key, final String dataUrl, final int srcWidth, final int srcHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "67167082")) {
            surgeon.surgeon$dispatch("67167082", new Object[]{this, key, dataUrl, srcWidth, srcHeight});
            return;
        }
        mainHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1019903626")) {
                    innerSurgeon.surgeon$dispatch("1019903626", new Object[]{this});
                    return;
                }
                // Same snapshot pattern as onRendered. dataUrl is passed to the listener
                // unchanged, with no decoding here.
                Listener l = listener;
                if (l != null) l.onBitmap(key, dataUrl, srcWidth, srcHeight);
            }
        });
    }

    /** JS 调用：错误回调 */
    @JavascriptInterface
    public void onError(final String key, final String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1910645105")) {
            surgeon.surgeon$dispatch("1910645105", new Object[]{this, key, reason});
            return;
        }
        mainHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1467609207")) {
                    innerSurgeon.surgeon$dispatch("-1467609207", new Object[]{this});
                    return;
                }
                // Errors take the same main-looper path, so they queue behind earlier onRendered
                // and onBitmap posts from this bridge.
                Listener l = listener;
                if (l != null) l.onError(key, reason);
            }
        });
    }

    /** 渲染结果监听 */
    public interface Listener {

        /**
         * JS 渲染完成信号.
         *
         * @param key    图表 key
         * @param width  宽度
         * @param height 高度
         */
        void onRendered(@NonNull String key, int width, int height);

        /**
         * bitmap 回传.
         *
         * @param key       图表 key
         * @param dataUrl   bitmap 数据，可为 null
         * @param srcWidth  宽度
         * @param srcHeight 高度
         */
        void onBitmap(@NonNull String key, @Nullable String dataUrl, int srcWidth, int srcHeight);

        /**
         * 渲染失败回调.
         *
         * @param key    图表 key
         * @param reason 失败原因
         */
        void onError(@NonNull String key, @Nullable String reason);
    }
}
