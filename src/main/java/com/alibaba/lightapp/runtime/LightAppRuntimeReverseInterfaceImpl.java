package com.alibaba.lightapp.runtime;

import android.content.Context;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * The page runtime's side of the runtime module: it hosts its pages in other screens' views
 * (runtime entries).
 */
@RegisterPlugin("module_lightapp_impl")
public class LightAppRuntimeReverseInterfaceImpl extends LightAppRuntimeReverseInterface {

    public LightAppRuntimeReverseInterfaceImpl() {
    }

    public LightAppRuntimeReverseInterfaceImpl(boolean manual) {
        super(manual);
    }

    /** A new page of the runtime for the context's screen; null without a context. */
    @Override
    public IRuntimeEntry createRuntimeEntry(Context context) {
        return context == null ? null : new WebRuntimeEntry(context);
    }
}
