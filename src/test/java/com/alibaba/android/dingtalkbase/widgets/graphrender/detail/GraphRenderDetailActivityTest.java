/*
 * Checks the graph detail page: launching it from source, switching to the code tab to see
 * line-numbered source, and the one-time payload that makes a second open close itself. A blank
 * source is refused before any activity starts. The code view appears only after main-looper work
 * runs, so the test polls for it. Text is found by walking the view tree.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraphRenderDetailActivityTest {

    /**
     * Depth-first search returning the first `TextView` whose text matches; `contentEquals` also
     * matches styled text whose characters are equal.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launchOpensDetailPageThatShowsTheNumberedSource() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String source = "graph TD\nA-->B";
        // A non-blank source is accepted and an intent is started from the host.
        assertTrue(GraphRenderDetailActivity.launchFromSource(host, "mermaid", source, "mermaid"));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GraphRenderDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail activity is built from the exact intent the host started, so it reads the
        // payload passed with it.
        GraphRenderDetailActivity detail = Robolectric.buildActivity(GraphRenderDetailActivity.class, started).setup().get();
        assertFalse(detail.isFinishing());

        View root = detail.findViewById(android.R.id.content);
        // The code tab is found by its label string resource rather than by id.
        TextView codeTab = findText(root, detail.getString(R.string.dt_richtext_code_block_code));
        assertNotNull(codeTab);
        codeTab.performClick();
        // Polls for up to 5 seconds, running the main looper so the numbered source can be
        // rendered after the tab click.
        long end = System.currentTimeMillis() + 5000;
        TextView code = null;
        while (code == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each line gets its 1-based number and two spaces, so "graph TD" becomes "1  graph
            // TD".
            code = findText(root, "1  graph TD\n2  A-->B");
            Thread.sleep(20);
        }
        assertNotNull(code);

        // The payload was consumed: opening the page again with the same key finds nothing.
        GraphRenderDetailActivity again = Robolectric.buildActivity(GraphRenderDetailActivity.class, started).setup().get();
        assertTrue(again.isFinishing());
    }

    @Test
    public void blankSourceIsNotLaunched() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Source of only spaces is refused, and no activity is started.
        assertFalse(GraphRenderDetailActivity.launchFromSource(host, "mermaid", "  ", "mermaid"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
