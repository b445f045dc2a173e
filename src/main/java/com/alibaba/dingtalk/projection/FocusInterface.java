package com.alibaba.dingtalk.projection;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.lang.ref.WeakReference;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The screen projection module as other modules see it. A page lends it a container where the
 * projection's status bar is shown while a projection runs; with none running the container stays
 * hidden.
 */
@RegisterPlugin("module_projection")
public class FocusInterface extends BasePlugin {

    private WeakReference<ViewGroup> container = new WeakReference<>(null);
    private boolean projecting;

    public static FocusInterface getInstance() {
        return PluginManager.getInstance().getPlugin(FocusInterface.class);
    }

    /** Takes the container for the status bar and shows or hides it for the current state. */
    public void attachContainer(ViewGroup container) {
        this.container = new WeakReference<>(container);
        if (container != null) {
            container.setVisibility(projecting && container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public ViewGroup getContainer() {
        return container.get();
    }

    public boolean isProjecting() {
        return projecting;
    }
}
