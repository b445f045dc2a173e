/*
 * Tracks two attachment permissions, download-or-share and view, for one permission displayer
 * looked up by id. bind drops any earlier displayer and resets both flags to allowed. Then, only
 * when FeatureToggles is enabled and the id resolves, it registers the observer, reads the flags
 * and forces a reload. Later displayer callbacks re-read the flags through refreshPermissions. The
 * can methods answer silently, while the check methods also show a forbidden toast on denial.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.displayer.SimpleDisplayerObserver;
import com.alibaba.alimei.restfulapi.request.data.DenyAction;
import com.alibaba.alimei.sdk.displayer.AbsPermissionDisplayer;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class PermissionGuard {
    private static transient ISurgeon $surgeonFlag;
    public AbsPermissionDisplayer displayer;
    /**
     * These are volatile so that a value written by bind, reset or an observer callback is seen by
     * threads calling the can methods. Both start as allowed.
     */
    public volatile boolean allowDownloadOrShare = true;
    public volatile boolean allowViewAttachment = true;

    /**
     * Both callbacks go through refreshFrom to refreshPermissions, so a data change and a
     * completed load re-read the same two flags from the bound displayer.
     */
    public final SimpleDisplayerObserver observer = new SimpleDisplayerObserver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onDataChanged() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1846768443")) {
                surgeon.surgeon$dispatch("-1846768443", new Object[]{this});
                return;
            }
            refreshFrom(PermissionGuard.this);
        }

        @Override
        public void onLoadSuccess() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "735376210")) {
                surgeon.surgeon$dispatch("735376210", new Object[]{this});
                return;
            }
            refreshFrom(PermissionGuard.this);
        }
    };

    public PermissionGuard() {
    }

    public PermissionGuard(String displayerId) {
        bind(displayerId);
    }

    public static void refreshFrom(final PermissionGuard guard) {
        guard.refreshPermissions();
    }

    public void bind(final String displayerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1848786493")) {
            surgeon.surgeon$dispatch("1848786493", new Object[]{this, displayerId});
            return;
        }
        // Unregistering first keeps the observer attached to at most one displayer. Resetting the
        // flags means a skipped or failed bind leaves everything allowed instead of keeping the
        // previous displayer's answers.
        unregister();
        allowDownloadOrShare = true;
        allowViewAttachment = true;

        // A disabled toggle, an empty id or an unknown id stops here with displayer null and both
        // flags allowed.
        if (!FeatureToggles.isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(displayerId)) {
            return;
        }

        displayer = AppContextHolder2.getDisplayer(displayerId);
        if (displayer == null) {
            return;
        }
        // The observer is registered before the first read and the forced reload, so any callback
        // the reload raises reaches it.
        displayer.registerObserver(observer);
        refreshPermissions();
        displayer.forceReload();
    }

    public boolean canDownloadOrShare() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "341894605")) {
            return (Boolean) surgeon.surgeon$dispatch("341894605", new Object[]{this});
        }
        // With the toggle off, this answers true whatever the stored flag holds, so a false left
        // by a bound displayer is ignored.
        if (!FeatureToggles.isEnabled()) {
            return true;
        }
        return allowDownloadOrShare;
    }

    public boolean canViewAttachment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-742984082")) {
            return (Boolean) surgeon.surgeon$dispatch("-742984082", new Object[]{this});
        }
        if (!FeatureToggles.isEnabled()) {
            return true;
        }
        return allowViewAttachment;
    }

    public boolean checkDownloadOrShare() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "497041168")) {
            return (Boolean) surgeon.surgeon$dispatch("497041168", new Object[]{this});
        }
        if (canDownloadOrShare()) {
            return true;
        }
        // Reached only on denial: it shows the forbidden toast and returns false.
        // checkViewAttachment does the same for viewing.
        DensityUtils.showToast(R.string.dt_cmail_org_forbidden);
        return false;
    }

    public boolean checkViewAttachment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1248069455")) {
            return (Boolean) surgeon.surgeon$dispatch("1248069455", new Object[]{this});
        }
        if (canViewAttachment()) {
            return true;
        }
        DensityUtils.showToast(R.string.dt_cmail_org_forbidden);
        return false;
    }

    public void reset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-650197508")) {
            surgeon.surgeon$dispatch("-650197508", new Object[]{this});
            return;
        }
        unregister();
        allowDownloadOrShare = true;
        allowViewAttachment = true;
    }

    public final void unregister() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1060377138")) {
            surgeon.surgeon$dispatch("-1060377138", new Object[]{this});
            return;
        }
        // Does nothing when no displayer is bound. Otherwise it detaches the observer and clears
        // the reference but leaves the flags unchanged, which is why bind and reset set them right
        // after.
        if (displayer != null) {
            displayer.unregisterObserver(observer);
            displayer = null;
        }
    }

    public final void refreshPermissions() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1850766262")) {
            surgeon.surgeon$dispatch("-1850766262", new Object[]{this});
            return;
        }
        // Falls back to allowed when the toggle is off or nothing is bound, so a refresh after
        // unbinding clears earlier denials.
        if (!FeatureToggles.isEnabled() || displayer == null) {
            allowDownloadOrShare = true;
            allowViewAttachment = true;
            return;
        }
        // Each flag takes whatever the displayer reports for the matching DenyAction.
        allowDownloadOrShare = displayer.isAllow(DenyAction.DENY_DOWNLOAD_OR_SHARE);
        allowViewAttachment = displayer.isAllow(DenyAction.DENY_VIEW_ATTACHMENT);
    }
}
