/*
 * Checks how the status tag container orders its children: the tags come first with a view
 * inserted between each pair, and the slogan view comes last. The slogan is pushed out once a
 * third tag arrives, and it comes back when the tag count drops again. A second test shows that a
 * slogan with no tags is the container's only child and that detaching it clears the container's
 * sloganView field.
 */
package com.alibaba.android.teleconf.mozi.panel.title;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.teleconf.mozi.manager.MeetingSloganViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfStatusTagsContainerViewTest {

    @Test
    public void theSloganStaysRightOfTheTagsAndGivesWayToAThirdTag() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfStatusTagsContainerView container = new ConfStatusTagsContainerView(activity);
        View recording = new View(activity);
        View locked = new View(activity);
        View live = new View(activity);
        TextView slogan = new MeetingSloganViewManager().createSloganView(activity);
        slogan.setText("Safety first");

        container.addTag(recording);
        container.addTag(locked);
        container.setSloganView(slogan);
        // Two tags and a slogan make five children. The added views sit at indices 0, 2 and 4, so
        // indices 1 and 3 hold views the container adds itself between items.
        assertEquals(5, container.getChildCount());
        assertSame(recording, container.getChildAt(0));
        assertSame(locked, container.getChildAt(2));
        assertSame(slogan, container.getChildAt(4));
        // Only the tags count as content here. The slogan and the in-between views are left out,
        // so the count is 2, not 5.
        assertEquals(2, container.getContentTagCount());

        // A third tag leaves no room for the slogan, so indexOfChild returns -1 while the tag
        // count rises to 3.
        container.addTag(live);
        assertEquals(-1, container.indexOfChild(slogan));
        assertEquals(3, container.getContentTagCount());

        // Dropping back to two tags makes room again. The remaining first tag moves to index 0 and
        // the slogan is restored as the last child.
        container.removeTag(recording);
        assertSame(locked, container.getChildAt(0));
        assertSame(slogan, container.getChildAt(container.getChildCount() - 1));
    }

    @Test
    public void withoutTagsTheSloganStandsAloneAndCanBeDetached() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfStatusTagsContainerView container = new ConfStatusTagsContainerView(activity);
        TextView slogan = new MeetingSloganViewManager().createSloganView(activity);
        // The slogan view built by the manager scrolls as a marquee rather than cutting off its
        // text.
        assertEquals(TextUtils.TruncateAt.MARQUEE, slogan.getEllipsize());

        container.setSloganView(slogan);
        assertEquals(1, container.getChildCount());
        // Detaching removes the view and also resets the container's reference, which the direct
        // field read below confirms.
        container.detachSlogan(slogan);
        assertEquals(0, container.getChildCount());
        assertTrue(container.sloganView == null);
    }
}
