/*
 * Covers NavigatorSupportHelper's link handling and SearchTabLink. Query parameters become intent
 * extras typed by a name prefix, and one bad typed value drops the whole query unless
 * dropInvalidFields is used. A bundle of time arguments builds a MsgNarrowModel. A tab link writes
 * its tab and keyword into an intent and rebuilds a category URL.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchLinkRulesTest {

    @Test
    public void queryParametersBecomeTypedExtras() {
        Intent intent = new Intent().putExtra("keyword", "kept");
        // The "i_" prefix is stripped and its value stored as an int, so "i_tab=201" gives tab
        // 201. "l_a_" gives a long array parsed from the decoded "[1,2]", and an unprefixed name
        // stays a string.
        NavigatorSupportHelper.transformUriToExtra(Uri.parse(
                "https://qr.app.example/page/search?keyword=ignored&i_tab=201&l_a_uids=%5B1%2C2%5D&plain=text"), intent);
        assertEquals(201, intent.getIntExtra("tab", 0));
        assertArrayEquals(new long[]{1, 2}, intent.getLongArrayExtra("uids"));
        assertEquals("text", intent.getStringExtra("plain"));
        // Query values are merged after the intent's own extras, so the link's keyword wins.
        assertEquals("ignored", intent.getStringExtra("keyword"));
    }

    @Test
    public void oneBadFieldDropsTheWholeLinkButNotTheOtherFieldsOneByOne() {
        Intent intent = new Intent();
        Uri uri = Uri.parse("https://qr.app.example/page/search?i_tab=notanumber&keyword=li");
        NavigatorSupportHelper.transformUriToExtra(uri, intent);
        // With "i_tab=notanumber", transformUriToExtra adds none of the query's extras, so even
        // the valid keyword is missing.
        assertNull(intent.getExtras() == null ? null : intent.getExtras().getString("keyword"));

        Intent kept = new Intent();
        // dropInvalidFields removes only the failing field: the returned URI keeps "keyword=li",
        // and the intent gets the keyword but no tab.
        Uri cleaned = NavigatorSupportHelper.dropInvalidFields(uri, kept);
        assertEquals("keyword=li", cleaned.getEncodedQuery());
        assertEquals("li", kept.getStringExtra("keyword"));
        assertFalse(kept.hasExtra("tab"));

        assertTrue(NavigatorSupportHelper.isValidPercentEscape("a%41b"));
        // A percent sign needs two hex digits after it, so "%4" at the end of the string is
        // invalid.
        assertFalse(NavigatorSupportHelper.isValidPercentEscape("a%4"));
    }

    @Test
    public void narrowModelTakesASpanBackFromNowOrTheGivenDates() {
        Bundle recent = new Bundle();
        // from_time is in seconds: 3600 gives a from-time 3,600,000 ms before now, bounded by
        // clock readings taken before and after the call.
        recent.putLong("from_time", 3600);
        long before = System.currentTimeMillis();
        MsgNarrowModel model = NavigatorSupportHelper.buildNarrowModel(RuntimeEnvironment.getApplication(), recent);
        assertTrue(model.getFromTime() >= before - 3600_000L && model.getFromTime() <= System.currentTimeMillis() - 3600_000L);

        Bundle dates = new Bundle();
        dates.putString("start_time", "not a date");
        MsgNarrowModel broken = NavigatorSupportHelper.buildNarrowModel(RuntimeEnvironment.getApplication(), dates);
        // An unparseable start_time leaves the from-time at 0 instead of failing, while a null
        // bundle gives a null model.
        assertEquals(0, broken.getFromTime());
        assertNull(NavigatorSupportHelper.buildNarrowModel(RuntimeEnvironment.getApplication(), null));
        // Encrypted chat lists need the security image, which this device lacks: they are left out.
        Bundle cids = new Bundle();
        cids.putString("cids", "c2VjcmV0");
        assertNull(NavigatorSupportHelper.buildNarrowModel(RuntimeEnvironment.getApplication(), cids).getCids());
    }

    @Test
    public void tabLinkWritesItsTabAndKeywordIntoTheIntent() {
        SearchTabLink link = SearchTabLink.parse("https://qr.app.example/page/search?tab=203");
        Intent intent = new Intent();
        link.applyTo(intent, "typed");
        assertEquals(203, intent.getIntExtra("tab", 0));
        assertEquals("typed", intent.getStringExtra("keyword"));
        assertEquals("https://qr.app.example/page/search_category?tab=203&keyword=typed", link.buildUrl("typed"));
        assertNull(SearchTabLink.parse(null));
        // A non-numeric tab parses to tab 0 rather than to a null link.
        assertEquals(0, SearchTabLink.parse("https://qr.app.example/page/search?tab=x").getTab());
    }
}
