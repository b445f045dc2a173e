/*
 * Checks H5NuvaBridgePermission and the list parsing in H5NuvaBridgeConfig as plain JUnit tests,
 * without Robolectric. In these cases an action is allowed only when it is in the action list, the
 * boolean argument is true, and the page is https on a listed domain. Lists given as text are
 * trimmed and deduplicated, and fall back to the defaults when nothing usable is left or the text
 * cannot be parsed.
 */
package com.alibaba.lightapp.runtime.plugin.runtime;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Which web pages may use the native bluetooth actions, and how the lists are read. */
public class H5NuvaBridgePermissionTest {
    @Test
    public void onlyListedActionsOnHttpsPagesOfListedDomainsAreAllowed() {
        List<String> actions = H5NuvaBridgeConfig.defaultBluetoothActions();
        List<String> domains = H5NuvaBridgeConfig.defaultBluetoothDomains();
        assertTrue(H5NuvaBridgePermission.isActionAllowed("openBluetoothAdapter", actions, domains, true, "https://dingtalk.com/a"));
        // Host matching ignores case and a trailing dot.
        assertTrue(H5NuvaBridgePermission.isH5NuvaAllowedUrl("https://H5.DingTalk.com./page"));
        // The same action on the same page is refused when the boolean argument is false.
        assertFalse(H5NuvaBridgePermission.isActionAllowed("openBluetoothAdapter", actions, domains, false, "https://dingtalk.com/a"));
        // Plain http is refused even on a listed host.
        assertFalse(H5NuvaBridgePermission.isH5NuvaAllowedUrl("http://dingtalk.com/a"));
        // A host that only ends with a listed name is not a subdomain of it.
        assertFalse(H5NuvaBridgePermission.isH5NuvaAllowedUrl("https://evil-dingtalk.com/"));
        // Action names are matched case-sensitively.
        assertFalse(H5NuvaBridgePermission.isActionAllowed("OpenBluetoothAdapter", actions, domains, true, "https://dingtalk.com/a"));
    }

    @Test
    public void listsAreTrimmedDeduplicatedAndFallBackToTheDefaults() {
        // Example: " a, b,,a " splits into " a", " b", "", "a"; the blank entry is dropped,
        // entries are trimmed, and the repeated a is kept once, in first-seen order.
        assertEquals(Arrays.asList("a", "b"), H5NuvaBridgeConfig.parseActionListOrDefault(" a, b,,a "));
        // Only separators and spaces leave no entry, so the default actions are returned.
        assertEquals(H5NuvaBridgeConfig.defaultBluetoothActions(), H5NuvaBridgeConfig.parseActionListOrDefault(" , "));
        // Domains are read as a JSON array: null is skipped, names are trimmed and lower-cased, a
        // leading dot is kept, and x.com is kept once.
        assertEquals(Arrays.asList("x.com", ".y.com"), H5NuvaBridgeConfig.parseDomainListOrDefault("[\" X.com\",null,\".y.com\",\"x.com\"]"));
        // Text that is not JSON falls back to the default domains.
        assertEquals(H5NuvaBridgeConfig.defaultBluetoothDomains(), H5NuvaBridgeConfig.parseDomainListOrDefault("not json"));
    }
}
