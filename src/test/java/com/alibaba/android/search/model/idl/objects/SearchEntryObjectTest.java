/*
 * Unit tests of SearchEntryObject built from server models and from local resources. The en-rUS
 * qualifier fixes the locale, so name lookups use the en_US key and the local string resource
 * resolves to "Contacts". They cover name choice for server tabs and the validity rules for server
 * entries.
 */
package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.SearchEntryModel;
import com.alibaba.android.search.model.idl.models.SearchTabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class SearchEntryObjectTest {

    @Test
    public void serverNamesWinOverTheLocalNameAndFallBackToTheDefault() {
        SearchTabModel model = new SearchTabModel();
        model.tabId = "230";
        model.itemType = "4";
        model.name = "Approvals";
        Map<String, String> names = new HashMap<>();
        names.put("zh_CN", "审批");
        model.langNames = names;
        // getName() reads the langNames map each time it is called: adding en_US after the object
        // was built changes the result from the default name to "Approval tasks".
        SearchEntryObject tab = SearchEntryObject.fromIDL(model);
        // No name for this language: the default name.
        assertEquals("Approvals", tab.getName());
        names.put("en_US", "Approval tasks");
        assertEquals("Approval tasks", tab.getName());

        // A local tab takes a tab code and a string resource, resolves its name from that resource
        // and is not folded.
        SearchEntryObject local = new SearchEntryObject(201, R.string.dt_search_tab_contact);
        assertEquals("Contacts", local.getName());
        assertEquals(201, local.getTab());
        assertFalse(local.isFolded());
    }

    @Test
    public void entriesNeedATypeAndAName() {
        SearchEntryModel model = new SearchEntryModel();
        model.type = "3";
        model.name = Collections.singletonMap("en_US", "Files");
        // An entry is valid only with a type other than "0" and a non-empty name for the current
        // language. A null model or an empty list gives null instead of an object.
        assertTrue(SearchEntryObject.fromIDL(model).isValid());
        model.type = "0";
        assertFalse(SearchEntryObject.fromIDL(model).isValid());
        model.type = "3";
        model.name = Collections.singletonMap("en_US", "");
        assertFalse(SearchEntryObject.fromIDL(model).isValid());
        assertNull(SearchEntryObject.fromIDL((SearchEntryModel) null));
        assertNull(SearchEntryObject.fromIDL(Collections.<SearchEntryModel>emptyList()));
    }
}
