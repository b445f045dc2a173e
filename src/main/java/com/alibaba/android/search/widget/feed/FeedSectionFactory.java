/*
 * Builds the feed section view that matches a FeedRenderSpec produced by
 * SearchHomeFeedRenderSelector. create reads the folded and compact flags from SearchParams and
 * hands them to createSection. createSection picks the section class by renderer and then copies
 * the spec's style, upgrade flag and upgrade visual onto the section. isPinStyle is also used by
 * SearchHomePinCapability to decide whether the pin position applies.
 */
package com.alibaba.android.search.widget.feed;

import android.content.Context;

import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.widget.HomePageFeedSection;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * pos 4 + 升级版生效 → SearchHomePinFeedSection（吸顶路径）；
 * 其他 → SearchHomeYoungFeedSection 或默认 HomePageFeedSection。
 */
public final class FeedSectionFactory {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Not instantiable; only the static methods are used.
     */
    private FeedSectionFactory() {
    }

    public static boolean isPinStyle(int style) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-912605217")) {
            return ((Boolean) surgeon.surgeon$dispatch("-912605217", new Object[]{Integer.valueOf(style)})).booleanValue();
        }
        // Only style 4 counts as the pin style.
        return style == 4;
    }

    public static HomePageFeedSection create(Context context, SearchHomeFeedRenderSelector.FeedRenderSpec spec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1111110421")) {
            return (HomePageFeedSection) surgeon.surgeon$dispatch("1111110421", new Object[]{context, spec});
        }
        return createSection(
                context,
                spec,
                SearchParams.isFeedFoldedEnabled(),
                SearchParams.isFeedCompactEnabled());
    }

    /**
     * folded and compact reach only the pin section; the other renderers ignore them.
     */
    public static HomePageFeedSection createSection(
            Context context,
            SearchHomeFeedRenderSelector.FeedRenderSpec spec,
            boolean folded,
            boolean compact) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1664026517")) {
            return (HomePageFeedSection) surgeon.surgeon$dispatch("1664026517", new Object[]{context, spec, Boolean.valueOf(folded), Boolean.valueOf(compact)});
        }
        final HomePageFeedSection section;
        // PIN gives the pin section and UPGRADED_LINE the young section. LEGACY, EXISTING or a
        // null spec give the base HomePageFeedSection.
        if (spec != null && spec.getRenderer() == SearchHomeFeedRenderSelector.Renderer.PIN) {
            section = new SearchHomePinFeedSection(context, folded, compact);
        } else if (spec != null
                && spec.getRenderer() == SearchHomeFeedRenderSelector.Renderer.UPGRADED_LINE) {
            section = new SearchHomeYoungFeedSection(context);
        } else {
            section = new HomePageFeedSection(context);
        }
        // A null spec returns the base section with only its constructor defaults.
        if (spec == null) {
            return section;
        }
        // Applied after construction, so spec values override what subclass constructors set; for
        // example, a pin section's setStyle(4) is replaced by the spec's style, which select sets
        // to 4 for PIN.
        section.setStyle(spec.getStyle());
        section.setFeedPanelUpgradeEnabled(spec.isUpgradeEnabled());
        section.setPanelUpgradeVisual(spec.isUpgradeVisual());
        return section;
    }
}
