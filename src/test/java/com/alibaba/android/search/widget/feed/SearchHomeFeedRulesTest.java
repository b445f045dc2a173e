/*
 * Checks four rules of the search home feed. SearchHomeFeedRenderSelector.select maps a number and
 * a flag to a renderer and style, and FeedSectionFactory builds the section class for that spec.
 * SearchHomePinCapability allows pinning only when every reader returns true. PanelSizeCalculator
 * works out the filter panel's heights. The tests share no state, and only the factory test needs
 * a Robolectric activity.
 */
package com.alibaba.android.search.widget.feed;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.search.template.filter.widget.PanelSizeCalculator;
import com.alibaba.android.search.widget.HomePageFeedSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchHomeFeedRulesTest {

    @Test
    public void positionsPickTheirRendererAndStyle() {
        // With the flag on, 4 picks the PIN renderer; with it off, the same 4 falls back to LEGACY
        // with style 0 and no upgrade.
        assertSame(SearchHomeFeedRenderSelector.Renderer.PIN, SearchHomeFeedRenderSelector.select(4, true).getRenderer());
        SearchHomeFeedRenderSelector.FeedRenderSpec legacyPin = SearchHomeFeedRenderSelector.select(4, false);
        assertSame(SearchHomeFeedRenderSelector.Renderer.LEGACY, legacyPin.getRenderer());
        assertEquals(0, legacyPin.getStyle());
        assertFalse(legacyPin.isUpgradeEnabled());
        assertSame(SearchHomeFeedRenderSelector.Renderer.UPGRADED_LINE, SearchHomeFeedRenderSelector.select(0, true).getRenderer());
        // 2 keeps its own number as style but gets no upgraded visual.
        SearchHomeFeedRenderSelector.FeedRenderSpec existing = SearchHomeFeedRenderSelector.select(2, true);
        assertEquals(2, existing.getStyle());
        assertFalse(existing.isUpgradeVisual());
        // With the flag off, a number other than 4 is kept as the style: 7 stays 7.
        assertEquals(7, SearchHomeFeedRenderSelector.select(7, false).getStyle());
    }

    @Test
    public void factoryBuildsTheSectionOfTheSpec() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With both trailing flags true, the pin section takes style 4 from the spec and has
        // pinEnabled set.
        HomePageFeedSection pin = FeedSectionFactory.createSection(activity, SearchHomeFeedRenderSelector.select(4, true), true, true);
        assertTrue(pin instanceof SearchHomePinFeedSection);
        assertEquals(4, pin.style);
        assertTrue(((SearchHomePinFeedSection) pin).pinEnabled);
        assertTrue(FeedSectionFactory.createSection(activity, SearchHomeFeedRenderSelector.select(0, true), false, false)
                instanceof SearchHomeYoungFeedSection);
        // A null spec still yields a section: the base class itself, not a subclass, with
        // panelUpgradeVisual off.
        HomePageFeedSection plain = FeedSectionFactory.createSection(activity, null, false, false);
        assertSame(HomePageFeedSection.class, plain.getClass());
        assertFalse(plain.panelUpgradeVisual);
    }

    @Test
    public void pinNeedsEveryReaderAndSurvivesAFailingOne() {
        assertTrue(SearchHomePinCapability.isAllowed(() -> true, () -> true, () -> true));
        // The third reader throws, so passing shows the readers are read in order and reading
        // stops at the first false.
        assertFalse(SearchHomePinCapability.isAllowed(() -> true, () -> false, () -> {
            throw new AssertionError("not read after a false");
        }));
        // A null reader counts as not allowed rather than raising an error.
        assertFalse(SearchHomePinCapability.isAllowed(() -> true, null, () -> true));
        // The pin switches are off unless set.
        assertFalse(SearchHomePinCapability.isPinAvailable());
    }

    @Test
    public void filterPanelSizeLeavesTheRoomBelowTheAnchor() {
        // Expected sizes for an anchor at 100 in a 2000-high space: panel 132, scroll view 112,
        // room below 1808.
        PanelSizeCalculator.PanelSize size = PanelSizeCalculator.computePanelSize(100, 48, 40, 2000, 24, 20);
        assertEquals(132, size.panelMaxHeight);
        assertEquals(112, size.scrollViewMaxHeight);
        assertEquals(1808, size.bottomAvailable);
        // Content taller than the space and negative margins still give a panel of 0, and the room
        // below stays 100.
        PanelSizeCalculator.PanelSize clamped = PanelSizeCalculator.computePanelSize(0, 0, 500, 100, -3, -3);
        assertEquals(0, clamped.panelMaxHeight);
        assertEquals(100, clamped.bottomAvailable);
    }
}
