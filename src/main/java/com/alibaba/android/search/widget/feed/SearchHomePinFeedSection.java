/*
 * Feed section variant for the pinned layout at position 4. It uses the young layout, sets style 4
 * and the upgrade visual, and hides the header, padding and root background at construction and
 * again after each bind. A PinController exists only while the view is attached and pin is
 * enabled. Attach and configuration changes rebuild the controller through refreshPinState, and
 * detach releases it. pinEnabled is fixed at construction from FoldStateUtils.resolve on the
 * folded and compact flags.
 */
package com.alibaba.android.search.widget.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.idl.objects.FeedSectResultObject;
import com.alibaba.android.search.widget.HomePageFeedSection;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.FoldStateUtils;
import unnamed.R;
import unnamed.PinController;

/**
 * pos 4 升级版 Feed section。
 * 开启吸顶时，在挂载到窗口后创建 PinController，分离时释放。
 */
public final class SearchHomePinFeedSection extends HomePageFeedSection {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Null while detached or when pin is disabled; this view releases it before replacing or
     * dropping it.
     */
    public PinController pinController;

    /**
     * Computed once in the constructor; a configuration change recreates the controller but never
     * recomputes this flag.
     */
    public boolean pinEnabled;

    public SearchHomePinFeedSection(Context context, boolean folded, boolean compact) {
        super(context, R.layout.weight_search_home_feed_section_young);
        this.pinEnabled = FoldStateUtils.resolve(folded, compact);
        setStyle(4);
        setPanelUpgradeVisual(true);
        // Safe in the constructor because the super constructor has already inflated the layout.
        hideFeedChrome();
    }

    public SearchHomePinFeedSection(Context context) {
        // Reads both flags from SearchParams at construction time.
        this(context, SearchParams.isFeedFoldedEnabled(), SearchParams.isFeedCompactEnabled());
    }

    @Override
    public void bindSection(FeedSectResultObject feedSect) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "608367469")) {
            surgeon.surgeon$dispatch("608367469", new Object[]{this, feedSect});
            return;
        }
        super.bindSection(feedSect);
        // Runs after the base bind, so the hidden header and zero padding are the final state
        // whatever the base bind changed.
        hideFeedChrome();
    }

    public final void hideFeedChrome() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1722387244")) {
            surgeon.surgeon$dispatch("1722387244", new Object[]{this});
            return;
        }
        // Hide the section's own header row
        View header = findViewById(R.id.ll_feed_section_header);
        // Each view is null-checked and handled on its own, so a layout lacking one id still gets
        // the others adjusted.
        if (header != null) {
            header.setVisibility(GONE);
        }
        // Clear the section's card background and zero all padding.
        View root = findViewById(R.id.ll_feed_section_root);
        if (root != null) {
            root.setPadding(0, 0, 0, 0);
            root.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        View container = findViewById(R.id.ll_feed_container);
        if (container != null) {
            container.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1155920049")) {
            surgeon.surgeon$dispatch("-1155920049", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Refresh runs after super, so the attached check in refreshPinState can create the
        // controller.
        refreshPinState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-995904944")) {
            surgeon.surgeon$dispatch("-995904944", new Object[]{this, newConfig});
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Rebuilds the controller for the new configuration; when the view is detached, this only
        // releases it.
        refreshPinState();
    }

    @Override
    public void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "647810738")) {
            surgeon.surgeon$dispatch("647810738", new Object[]{this});
            return;
        }
        // Released before super detaches, while the view is still attached.
        releasePin();
        super.onDetachedFromWindow();
    }

    public final void releasePin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1272120966")) {
            surgeon.surgeon$dispatch("-1272120966", new Object[]{this});
            return;
        }
        // Nulling the field makes repeated calls harmless, for example refreshPinState followed by
        // detach.
        if (pinController != null) {
            pinController.release();
            pinController = null;
        }
    }

    public final void refreshPinState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2053723226")) {
            surgeon.surgeon$dispatch("-2053723226", new Object[]{this});
            return;
        }
        // Releasing first keeps at most one controller alive, so two refreshes in a row do not
        // leave the first one running.
        releasePin();
        if (pinEnabled && isAttachedToWindow()) {
            pinController = PinController.create(this);
        }
    }
}
