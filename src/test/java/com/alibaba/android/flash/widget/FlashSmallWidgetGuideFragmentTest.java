/*
 * Tests the widget guide sheet built from ad content, and the guide item that decides whether to
 * offer it. Each test hosts a plain fragment in an AppCompat activity and shows the guide through
 * that fragment's child manager. The guide's container lands there under a fixed tag, and the
 * guide page is the container's first child. Well-formed JSON content fills the title, the
 * add-button text and the indicator row, while content that fails to parse removes the container
 * at once. The guide item, checked offline, answers false both asynchronously and directly.
 */
package com.alibaba.android.flash.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.flash.home.dinger.guide.manager.WidgetSelectGuideItem;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home-screen widget guide the minutes home offers, with the ad content that describes it. */
@RunWith(RobolectricTestRunner.class)
public class FlashSmallWidgetGuideFragmentTest {
    /**
     * Tag of the container fragment in the host's child fragment manager.
     */
    private static final String GUIDE_TAG = "FlashSmallWidgetGuideFragment";
    private FragmentActivity activity;
    private Fragment host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host = new Fragment();
        // commitNow attaches the host synchronously, so its child fragment manager is usable right
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
    }

    /**
     * Builds ad content of the widget resource type with activity id 5; only the content string
     * differs between tests.
     */
    private static AdContentRspModel ad(String content) {
        AdContentRspModel ad = new AdContentRspModel();
        ad.resourceType = "flashminutes_add_widget";
        ad.activityId = 5L;
        ad.content = content;
        return ad;
    }

    private View showGuide(AdContentRspModel ad) {
        FragmentManager fm = host.getChildFragmentManager();
        // show returns true even for content that later proves unusable, as the not-a-guide test
        // also asserts.
        assertTrue(FlashSmallWidgetGuideFragment.Companion.show(activity, fm, ad));
        // Runs the show transaction now and idles the looper so that the container has added its
        // own child before the lookup.
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        Fragment container = fm.findFragmentByTag(GUIDE_TAG);
        assertNotNull(container);
        // The guide view belongs to the container's first child fragment; the result is null when
        // the container has no child.
        Fragment guide = container.getChildFragmentManager().getFragments().isEmpty()
                ? null : container.getChildFragmentManager().getFragments().get(0);
        return guide == null ? null : guide.getView();
    }

    @Test
    public void theGuideShowsItsCardsAndAnAddTheLauncherRefusesLeadsToThePermissionHelp() {
        // The content keys are spelled leftButtonTile and rightButtonTile; the right one supplies
        // the add button's text.
        View guide = showGuide(ad("{\"title\":\"Quick widgets\",\"leftButtonTile\":\"More\","
                + "\"leftButtonJumpLink\":\"https://example.com/widgets\",\"rightButtonTile\":\"Add\"}"));
        assertNotNull(guide);
        assertEquals("Quick widgets", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Add", ((TextView) guide.findViewById(R.id.btn_add)).getText().toString());
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.ll_indicator)).getChildCount());

        guide.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        // The help dialog is expected as the latest dialog once the add click has run on the
        // looper.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(help.isShowing());
    }

    @Test
    public void contentThatIsNotAGuideClosesTheSheetAtOnce() {
        FragmentManager fm = host.getChildFragmentManager();
        assertTrue(FlashSmallWidgetGuideFragment.Companion.show(activity, fm, ad("not json")));
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // Unparseable content makes the container remove itself after the looper idles, leaving
        // nothing under the tag.
        assertNull(fm.findFragmentByTag(GUIDE_TAG));
    }

    @Test
    public void offlineTheGuideItemHasNothingToShow() {
        WidgetSelectGuideItem item = new WidgetSelectGuideItem();
        final Object[] answer = new Object[1];
        // shouldShowAsync is called from Java with a hand-made Continuation, and its answer
        // arrives in resumeWith.
        item.shouldShowAsync(host, null, new Continuation<Boolean>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // A successful Kotlin result is passed as the bare value, which is why a plain
                // Boolean.FALSE is expected here.
                answer[0] = result;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, answer[0]);
        assertFalse(item.shouldShow(host, null));
        // show is still called, to check that it leaves the item unhandled when there is nothing
        // to show.
        item.show(host, null);
        assertFalse(item.isHandled());
    }
}
