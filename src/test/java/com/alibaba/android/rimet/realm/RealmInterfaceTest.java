/*
 * Checks the realm module when no realm is set: the settings object hands back the same realm
 * instance, and configuration reads return the default the caller passes. The add-contact menu
 * resolver gives null for two keys and the shared default for any other key shown.
 */
package com.alibaba.android.rimet.realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AddContactMenuResolver;
import unnamed.MenuItemConfig;
import unnamed.RealmSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The realm module ("module_realm") outside any realm: it answers what callers ask by default. */
@RunWith(RobolectricTestRunner.class)
public class RealmInterfaceTest {
    @Test
    public void outsideARealmTheCallersDefaultsAnswerAndNoMenuItemIsRemoved() {
        RealmInterface realm = RealmInterface.getInstance();
        assertSame(realm, RealmSettings.INSTANCE.getRealm());
        assertTrue(realm.getBooleanConfig("external_contacts", true));
        assertEquals(7, RealmSettings.INSTANCE.getInt("max_apps", 7));

        AddContactMenuResolver menu = new AddContactMenuResolver();
        // Both add-contact keys resolve to null, while the other key gets the single
        // MenuItemConfig.DEFAULT instance.
        assertNull(menu.resolveItem("addContact_externalContacts"));
        assertNull(menu.resolveItem("addContact_scanAdd"));
        assertSame(MenuItemConfig.DEFAULT, menu.resolveItem("addContact_other"));
    }
}
