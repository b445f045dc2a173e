package com.alibaba.android.dingtalkim.session.header;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.operation.banner.ExclusiveBannerManager;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.ExclusiveGuideImageHeader;
import unnamed.HeaderTypeIds;
import unnamed.HeaderWrapper;
import unnamed.MainHandler;
import unnamed.SearchHeaderHolder;

/**
 * The exclusive org's guide header of the home conversation list: its trial image or operation
 * banners ({@link ExclusiveGuideImageHeader}). The banner manager tells whether the current org
 * has any; the header is added when it has and removed when it has none.
 */
@RegisterPlugin(
    value = "chat_sessionExclusiveTrail_header",
    cacheType = PluginCacheType.NO_CACHE
)
public class SessionExclusiveTrailHeaderPlugin extends HeaderWrapper {
    public boolean listening;

    public final ApiEventListener<Boolean> bannerListener = new ApiEventListener<Boolean>() {
        @Override
        public void onDataReceived(final Boolean hasBanner) {
            // The manager answers on the thread that changed its data; the views change on the
            // main thread.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateHeader(Boolean.TRUE.equals(hasBanner));
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    };

    @Override
    public void onSessionReady() {
        // Only the home list shows the org's guide.
        if (host == null || !host.isHomeSession()) {
            return;
        }
        ExclusiveBannerManager manager = ExclusiveBannerManager.getInstance();
        manager.startListening(bannerListener);
        listening = true;
        manager.notifyBannerState();
    }

    @Override
    public void onConversationsLoaded(List<? extends Conversation> conversations, boolean showLoadingView) {
    }

    @Override
    public void onRefresh() {
        if (listening) {
            ExclusiveBannerManager.getInstance().notifyBannerState();
        }
    }

    public final void updateHeader(boolean hasBanner) {
        if (!listening || host == null) {
            return;
        }
        ISessionHeaderManager headerManager = host.getSessionHeaderManager();
        if (!hasBanner) {
            headerManager.removeHeaderView(HeaderTypeIds.EXCLUSIVE_GUIDE_IMAGE);
            return;
        }
        // A header made earlier shows the org's current banners; a new one binds them as it is
        // made.
        SearchHeaderHolder holder = headerManager.getHeaderHolder(HeaderTypeIds.EXCLUSIVE_GUIDE_IMAGE);
        if (holder != null) {
            holder.bindData();
        }
        headerManager.addHeaderView(HeaderTypeIds.EXCLUSIVE_GUIDE_IMAGE);
    }

    @Override
    public SearchHeaderHolder createHeaderHolder() {
        return new ExclusiveGuideImageHeader();
    }

    @Override
    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.EXCLUSIVE_GUIDE_IMAGE;
    }

    @Override
    public void onDestroy() {
        if (listening) {
            listening = false;
            ExclusiveBannerManager.getInstance().stopListening();
        }
    }
}
