/*
 * Checks that a comma-separated string of allowed actions becomes menu items in their given order,
 * with each menu id mapped to its own handler, and that the preview page closes when started
 * without a file.
 */
package com.alibaba.dingtalk.cspace.menus;

import com.alibaba.dingtalk.cspace.activity.SpaceNewPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.SpaceDownloadBottomMenuHandler;
import unnamed.SpaceMailBottomMenuHandler;
import unnamed.SpaceMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The file actions the server allows become the preview page's menus, each run by its plug-in. */
@RunWith(RobolectricTestRunner.class)
public class SpaceMenuObjectFactoryTest {

    @Test
    public void actionsBecomeMenusInTheirOrderAndUnknownOnesAreDropped() {
        // Of the four entries, action_file_rocket is unknown and the second send-mail entry
        // repeats the first. Only send-mail and download remain, in that order, for a size of 2.
        List<SpaceMenuItem> menus = SpaceMenuObjectFactory.createMenuObjects(
                SpaceMenuObjectFactory.parseMenuActions("action_file_send_mail, action_file_rocket ,action_file_download,action_file_send_mail"), 1);
        assertEquals(2, menus.size());
        assertEquals(SpaceMenuObjectFactory.MENU_SEND_MAIL, menus.get(0).menuId);
        assertEquals("Send by mail", menus.get(0).name);
        assertEquals(SpaceMenuObjectFactory.MENU_DOWNLOAD, menus.get(1).menuId);
        assertTrue(SpaceMenuHandlerFactory.getHandler(SpaceMenuObjectFactory.MENU_SEND_MAIL) instanceof SpaceMailBottomMenuHandler);
        assertTrue(SpaceMenuHandlerFactory.getHandler(SpaceMenuObjectFactory.MENU_DOWNLOAD) instanceof SpaceDownloadBottomMenuHandler);
    }

    @Test
    public void aPreviewOpenedWithoutAFileCloses() {
        // setup() runs with no file extras, so the page is expected to finish on its own during
        // creation.
        SpaceNewPreviewActivity page = Robolectric.buildActivity(SpaceNewPreviewActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
