/*
 * Maps a feed position and an upgrade switch to an immutable FeedRenderSpec naming the renderer,
 * the style and the upgrade flags. It works without touching any Android view. FeedSectionFactory
 * turns the spec into a section. Positions 4 and 0 are special cases, positions 1..3 get renderer
 * EXISTING, and every other position gets LEGACY.
 */
package com.alibaba.android.search.widget.feed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Resolves home feed rendering policy without touching Android views.
 */
public final class SearchHomeFeedRenderSelector {

    private static transient ISurgeon $surgeonFlag;

    private SearchHomeFeedRenderSelector() {
    }

    public static FeedRenderSpec select(int position, boolean upgradeEnabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-334208955")) {
            return (FeedRenderSpec) surgeon.surgeon$dispatch("-334208955", new Object[]{Integer.valueOf(position), Boolean.valueOf(upgradeEnabled)});
        }
        // Position 4 with the upgrade on gives PIN with style 4 and the upgrade flag true. Without
        // the upgrade it gives LEGACY with style 0 and the flag false, not the input.
        if (position == 4) {
            if (upgradeEnabled) {
                return new FeedRenderSpec(position, 4, Renderer.PIN, true);
            }
            return new FeedRenderSpec(position, 0, Renderer.LEGACY, false);
        }
        // Position 0 always uses style 0. The renderer is UPGRADED_LINE only when the upgrade is
        // on, and the flag mirrors the input.
        if (position == 0) {
            return new FeedRenderSpec(position, 0, upgradeEnabled ? Renderer.UPGRADED_LINE : Renderer.LEGACY, upgradeEnabled);
        }
        // Style equals position here; for example, select(2, true) gives style 2, EXISTING,
        // upgrade true.
        if (position >= 1 && position <= 3) {
            return new FeedRenderSpec(position, position, Renderer.EXISTING, upgradeEnabled);
        }
        // Covers negatives and positions above 4: style equals position and the flag passes
        // through; for example, select(7, false) gives style 7, LEGACY, false.
        return new FeedRenderSpec(position, position, Renderer.LEGACY, upgradeEnabled);
    }

    public enum Renderer {
        LEGACY,
        UPGRADED_LINE,
        EXISTING,
        PIN
    }

    /**
     * Immutable value: every field is final and set only in the constructor.
     */
    public static final class FeedRenderSpec {

        private static transient ISurgeon $surgeonFlag;

        public final int position;

        public final int style;

        public final Renderer renderer;

        public final boolean upgradeEnabled;

        public FeedRenderSpec(int position, int style, Renderer renderer, boolean upgradeEnabled) {
            this.position = position;
            this.style = style;
            this.renderer = renderer;
            this.upgradeEnabled = upgradeEnabled;
        }

        public int getStyle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1900208678")) {
                return ((Integer) surgeon.surgeon$dispatch("1900208678", new Object[]{this})).intValue();
            }
            return style;
        }

        public Renderer getRenderer() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1406752234")) {
                return (Renderer) surgeon.surgeon$dispatch("1406752234", new Object[]{this});
            }
            return renderer;
        }

        public boolean isUpgradeEnabled() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1964589978")) {
                return ((Boolean) surgeon.surgeon$dispatch("-1964589978", new Object[]{this})).booleanValue();
            }
            return upgradeEnabled;
        }

        /**
         * Derived from the renderer, not from upgradeEnabled; for example, select(2, true) has the
         * upgrade enabled but the visual off.
         */
        public boolean isUpgradeVisual() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-626704423")) {
                return ((Boolean) surgeon.surgeon$dispatch("-626704423", new Object[]{this})).booleanValue();
            }
            return renderer == Renderer.UPGRADED_LINE || renderer == Renderer.PIN;
        }
    }
}
