/*
 * Builds the WebView wrapper used for chart rendering and records which kernel was chosen.
 * createRenderWebView tries the UC wrapper only when preferredKernel is UC and isUcCoreAvailable
 * agrees. If either check fails or the UC constructor throws, it falls back to the system WebView.
 * activeKernel is then set to match, and getKernelName reports it, or reports the preferred kernel
 * before any creation.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebView;

import java.util.Locale;

import unnamed.AppLogger;

/**
 * 图表渲染 WebView 工厂.
 *
 * <p>默认构造 UC 内核 WebView；若 UC 运行时不可用则回退系统 WebView，并用 [GraphRender] 记录实际内核.</p>
 */
public final class RenderWebViewFactory {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Read on each creation, so a change affects only WebViews created afterwards.
     */
    public static volatile Kernel preferredKernel = Kernel.UC;
    /**
     * Null until the first createRenderWebView call, then the kernel of the most recent creation.
     * It is shared by all callers.
     */
    public static volatile Kernel activeKernel;

    private RenderWebViewFactory() {
    }

    /**
     * 创建渲染 WebView.
     *
     * @param context 上下文
     * @return 渲染容器
     */
    @NonNull
    public static IRenderWebView createRenderWebView(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "625761799")) {
            return (IRenderWebView) surgeon.surgeon$dispatch("625761799", new Object[]{context});
        }
        if (preferredKernel == Kernel.UC && isUcCoreAvailable()) {
            try {
                IRenderWebView renderWebView = new UcRenderWebView(context);
                activeKernel = Kernel.UC;
                AppLogger.log("GraphRender", "RenderWebViewFactory", "render kernel=UC");
                return renderWebView;
            } catch (Throwable err) {
                AppLogger.log("GraphRender", "RenderWebViewFactory", "uc kernel unavailable, fallback to system, err=" + err);
            }
        }
        activeKernel = Kernel.SYSTEM;
        AppLogger.log("GraphRender", "RenderWebViewFactory", "render kernel=SYSTEM, expected=" + preferredKernel);
        return new SystemRenderWebView(context);
    }

    /**
     * 返回当前实际使用的内核名称。若尚未创建 WebView，则返回预期内核。
     */
    @NonNull
    public static String getKernelName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1385064855")) {
            return (String) surgeon.surgeon$dispatch("-1385064855", new Object[0]);
        }
        Kernel kernel = activeKernel;
        if (kernel == null) {
            kernel = preferredKernel;
        }
        // Locale.US keeps the lower-casing stable on devices with other default locales, giving
        // "uc" or "system".
        return kernel.name().toLowerCase(Locale.US);
    }

    public static boolean isUcCoreAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1336159405")) {
            return (Boolean) surgeon.surgeon$dispatch("-1336159405", new Object[0]);
        }
        try {
            // Only a core type of 3 counts as available. A failure while querying the core type is
            // logged and treated as unavailable.
            return WebView.getCoreType() == 3;
        } catch (Throwable err) {
            AppLogger.log("GraphRender", "RenderWebViewFactory", "uc core type unavailable, err=" + err);
            return false;
        }
    }

    public enum Kernel {
        UC,
        SYSTEM
    }
}
