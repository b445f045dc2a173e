/*
 * Shows a text banner in the chat session header, driven by the guide/message_banner config value.
 * onHostCreate calls setupBanner, which goes on only for the home session with the unified-guide
 * switch on. It creates the TextBannerController, registers a config listener and runs
 * refreshBanner. refreshBanner loads and checks the guide, asks HeaderDisplayManager whether it
 * may show, and stores the answer in bannerShown and the guide in guideObject. The resume and
 * visibility callbacks reuse these to show the banner again, and onDestroy unregisters the
 * listener and removes the banner type.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalkim.session.header.SessionImageBannerHeaderPlugin;
import com.alibaba.android.dingtalkim.session.header.model.TextUnifiedGuideObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import org.jetbrains.annotations.Nullable;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionTextBanner_header")
public class SessionTextBannerHeaderPlugin extends HeaderWrapper {
    /**
     * Holds the guide last accepted by refreshBanner, or null when there is no banner. Resume and
     * visibility changes pass this value to showBanner.
     */
    public TextUnifiedGuideObject guideObject;
    public boolean bannerShown;
    /**
     * Null until setupBanner passes its checks. loadGuideObject dereferences it, so refreshBanner
     * must not run before setupBanner has created it.
     */
    public TextBannerController bannerController;
    public ConfigChangeListener2 configListener = null;
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns an empty TextUnifiedGuideObject when the config value is empty. Returns null when
     * parsing fails or the controller rejects the parsed guide. refreshBanner treats a null or
     * title-less result as no banner.
     */
    public final TextUnifiedGuideObject loadGuideObject() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "15694566")) {
            return (TextUnifiedGuideObject) incrementalChange.surgeon$dispatch("15694566", new Object[]{this});
        }
        String bannerConfig = GaeaConfigInterface.getInstance().getConfigValue("guide", "message_banner", "");
        Logger.debug("SessionTextBannerHeaderPlugin", "text banner: ", bannerConfig);
        if (TextUtils.isEmpty(bannerConfig)) {
            return new TextUnifiedGuideObject();
        }
        TextUnifiedGuideObject parsed = JsonUtils.parseObject(bannerConfig, TextUnifiedGuideObject.class);
        if (parsed == null) {
            Logger.warn("SessionTextBannerHeaderPlugin", "parse banner data failed");
            return null;
        } else if (this.bannerController.isGuideInvalid(parsed)) {
            Logger.warn("SessionTextBannerHeaderPlugin", "guide not valid");
            return null;
        } else {
            return parsed;
        }
    }

    public final void setupBanner() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-386221442")) {
            incrementalChange.surgeon$dispatch("-386221442", new Object[]{this});
            return;
        }
        // Both guards return before the controller and listener exist and leave bannerShown false,
        // so the resume and visibility callbacks never reach a null controller.
        if (!FeatureSwitch2.isOneTextUnifiedGuideEnabled()) {
            return;
        }
        if (!this.host.isHomeSession()) {
            return;
        }
        this.bannerController = new TextBannerController(this.host.getFragment(), this.host.getSessionHeaderManager());
        // The listener is created once per plugin and reused if setupBanner runs again.
        if (this.configListener == null) {
            this.configListener = new ConfigChangeListener2() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable final String module, @Nullable final String key) {
                    ISurgeon incrementalChange = $surgeonFlag;
                    if (InstrumentAPI.support(incrementalChange, "42184698")) {
                        incrementalChange.surgeon$dispatch("42184698", new Object[]{this, module, key});
                        return;
                    }
                    // The change is posted to the main handler, so refreshBanner runs on that
                    // handler's thread rather than on the thread that reported the change.
                    MainHandler.getHandler().post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            ISurgeon incrementalChange = $surgeonFlag;
                            if (InstrumentAPI.support(incrementalChange, "-1644995011")) {
                                incrementalChange.surgeon$dispatch("-1644995011", new Object[]{this});
                                return;
                            }
                            Logger.debug("SessionTextBannerHeaderPlugin", "guide message_banner changed,key = ", key);
                            SessionTextBannerHeaderPlugin.this.refreshBanner();
                        }
                    });
                }
            };
        }
        // Unregistering before registering keeps a repeated setupBanner from adding the same
        // listener twice.
        GaeaConfigInterface.getInstance().unregisterListener("guide", "message_banner", this.configListener);
        GaeaConfigInterface.getInstance().registerListener("guide", "message_banner", this.configListener);
        refreshBanner();
    }

    public final void refreshBanner() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-1602907129")) {
            incrementalChange.surgeon$dispatch("-1602907129", new Object[]{this});
            return;
        }
        TextUnifiedGuideObject loadGuideObject = loadGuideObject();
        // A banner is wanted only when a guide was loaded and its title is non-empty.
        boolean hasBanner = loadGuideObject != null && !TextUtils.isEmpty(loadGuideObject.title);
        if (hasBanner) {
            long orgId = ContactInterface.getInstance().getCurrentOrgId();
            Logger.info("SessionTextBannerHeaderPlugin", "check the orgId of banner data, cur orgId: ", Long.valueOf(orgId), ", extension: " + loadGuideObject.extension);
            // Even with a title, the banner is dropped for a realm organization when both the
            // realm-ignore and disable-watt switches are on.
            if (UserRealmInterface.getInstance().isRealmOrg(orgId) && SessionImageBannerHeaderPlugin.shouldIgnoreRealmBanner() && ChatFeatureSwitches.isDisableWattBannerEnabled()) {
                Logger.warn("SessionTextBannerHeaderPlugin", "banner data ignored: from watt");
                hasBanner = false;
            }
        }
        if (hasBanner) {
            this.guideObject = loadGuideObject;
        } else {
            this.guideObject = null;
        }
        // The display manager decides. Its result, not hasBanner, sets bannerShown, which the resume and
        // visibility callbacks rely on.
        boolean shown = HeaderDisplayManager.getInstance().tryShow(this.host, hasBanner, HeaderTypeIds.TEXT_BANNER, loadGuideObject, "SessionTextBannerHeaderPlugin");
        this.bannerShown = shown;
        if (shown) {
            this.bannerController.showBanner(loadGuideObject);
        }
    }

    @Override
    public void onHostCreate() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-1042918367")) {
            incrementalChange.surgeon$dispatch("-1042918367", new Object[]{this});
            return;
        }
        setupBanner();
    }

    @Override
    public void onHostResume() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "834605904")) {
            incrementalChange.surgeon$dispatch("834605904", new Object[]{this});
            return;
        }
        super.onHostResume();
        // On resume, the stored guide is shown again only if the last refresh was allowed to show
        // and the host fragment is not hidden.
        if (!this.host.getFragment().isHidden() && this.bannerShown) {
            this.bannerController.showBanner(this.guideObject);
        }
    }

    @Override
    public void onHostVisibilityChanged(boolean visible) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "339526186")) {
            incrementalChange.surgeon$dispatch("339526186", new Object[]{this, Boolean.valueOf(visible)});
            return;
        }
        super.onHostVisibilityChanged(visible);
        // The same rule applies when the host becomes visible. Becoming hidden does nothing here
        // beyond the superclass call.
        if (visible && this.bannerShown) {
            this.bannerController.showBanner(this.guideObject);
        }
    }

    @Override
    public void onDestroy() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2121456403")) {
            incrementalChange.surgeon$dispatch("2121456403", new Object[]{this});
            return;
        }
        // configListener is null when setupBanner never got past its guards, so there is nothing
        // to unregister. The display-manager entry is removed either way.
        if (this.configListener != null) {
            GaeaConfigInterface.getInstance().unregisterListener("guide", "message_banner", this.configListener);
        }
        HeaderDisplayManager.getInstance().remove(HeaderTypeIds.TEXT_BANNER);
    }

    @Override
    public HeaderTypeIds getHeaderType() {
        ISurgeon incrementalChange = $surgeonFlag;
        return InstrumentAPI.support(incrementalChange, "-917707388") ? (HeaderTypeIds) incrementalChange.surgeon$dispatch("-917707388", new Object[]{this}) : HeaderTypeIds.TEXT_BANNER;
    }

    @Override
    public SearchHeaderHolder createHeaderHolder() {
        ISurgeon incrementalChange = $surgeonFlag;
        return InstrumentAPI.support(incrementalChange, "-469553683") ? (SearchHeaderHolder) incrementalChange.surgeon$dispatch("-469553683", new Object[]{this}) : new TextBannerHeaderHolder();
    }
}
