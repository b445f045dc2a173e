package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;

/**
 * The page runtime's side of the runtime module: web pages open in the app's web page, unless a
 * page of the app declares the address (its route); it hosts its pages in other screens' views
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

    /** Opens the bundle's "url": the app's page of that route, else the app's web page. */
    @Override
    public void navToCommonWebView(Context context, Bundle params) {
        String url = params == null ? null : params.getString(CommonWebViewActivity.EXTRA_URL);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        boolean opened = new Navigator(context).to(url, intent -> {
            intent.putExtras(params);
            return intent;
        });
        if (opened) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtras(params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
