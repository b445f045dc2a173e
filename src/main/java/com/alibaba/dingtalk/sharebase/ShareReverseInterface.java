package com.alibaba.dingtalk.sharebase;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.sharebase.idl.ShareModel;

import java.util.List;

import unnamed.BasePlugin;
import unnamed.MainThreadHandler;
import unnamed.PluginManager;
import unnamed.ServiceLocator2;

/**
 * The share module's services for other modules: parsing links into shares (the page's title,
 * text and picture), which the share server does; it cannot be reached from this device, so each
 * parse ends in the listener's onException, on the main thread, as a call without a network does.
 */
@RegisterPlugin("module_share_reverse")
public class ShareReverseInterface extends BasePlugin {

    public ShareReverseInterface() {
    }

    public ShareReverseInterface(boolean manual) {
        super(manual);
    }

    public static ShareReverseInterface getInterfaceImpl() {
        return PluginManager.getInstance().getPlugin(ShareReverseInterface.class);
    }

    /** Parses one link into its share. */
    public void parseUrlFilter(String url, ApiEventListener<ShareModel> listener) {
        offline(listener);
    }

    /** Parses several links into their shares, in one answer. */
    public void parseUrlsFilter(List<String> urls, ApiEventListener<List<ShareModel>> listener) {
        offline(listener);
    }

    private static void offline(final ApiEventListener<?> listener) {
        if (listener != null) {
            MainThreadHandler.getInstance().post(
                    () -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
        }
    }
}
