/*
 * Reuses ChatFileMailTest's helpers to post a file with PERMISSION_NONE and tap it, expecting
 * SpaceNoAuthActivity instead of the preview. That page must show the no-permission text and use
 * the file's name as its action bar title, keeping its own title when the name is empty.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.view.View;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static com.alibaba.android.dingtalkim.thread.ChatPageFixture.viewWithText;
import static com.alibaba.dingtalk.cspace.activity.ChatFileMailTest.chatWithFile;
import static com.alibaba.dingtalk.cspace.activity.ChatFileMailTest.tapFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A chat's file the viewer may not see opens on the page that says so. */
@RunWith(RobolectricTestRunner.class)
public class SpaceNoAuthPageTest {

    @Before
    public void signIn() {
        ChatPageFixture.signIn();
    }

    /**
     * The text is searched for anywhere under the decor view by its string resource, so the check
     * does not depend on a view id.
     */
    private static void assertSaysNoPermission(SpaceNoAuthActivity page) {
        View text = viewWithText(page.getWindow().getDecorView(), page.getString(R.string.dt_space_file_no_permission));
        assertNotNull(text);
    }

    @Test
    public void theFileOpensOnTheNoPermissionPage() {
        SpaceNoAuthActivity page = tapFile(chatWithFile("Salaries.pdf", SpaceDo.PERMISSION_NONE, false));
        assertEquals("Salaries.pdf", page.getSupportActionBar().getTitle().toString());
        assertSaysNoPermission(page);
    }

    @Test
    public void aFileWithoutANameKeepsThePageTitle() {
        SpaceNoAuthActivity page = tapFile(chatWithFile("", SpaceDo.PERMISSION_NONE, false));
        // With an empty name the title stays "Chat and Office" instead of being replaced by the
        // blank.
        assertEquals("Chat and Office", page.getSupportActionBar().getTitle().toString());
        assertSaysNoPermission(page);
    }
}
