/*
 * Robolectric tests of search widgets, each built in an empty activity. They cover
 * SearchYoungTabView with folded tabs and its more sheet, BenefitBrand edition display, header
 * width sharing in SearchYoungPhase2SectionHeaderRow, and the height cap of
 * SearchYoungMaxHeightScrollView. They also check TabAnimationIcon's static drawable and how card
 * feedback in a SearchSectionAdapter section affects the rows shown once the section unfolds. Tabs
 * come from SearchTabModel through SearchEntryObject.fromIDL, and cards from SearchTpCommonModel.
 */
package com.alibaba.android.search.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.objects.BenefitResultObject;
import com.alibaba.android.search.model.idl.objects.SearchEntryObject;
import com.alibaba.android.search.model.idl.objects.SearchTpCommonObject;
import com.alibaba.android.search.template.adapter.SearchSectionAdapter;
import com.alibaba.android.search.template.model.SearchTpCommonModel;
import com.alibaba.android.search.template.viewholder.BaseSectionViewHolder;
import com.alibaba.android.search.template.viewholder.BaseTemplateViewHolder;
import com.alibaba.android.search.template.filter.widget.SearchYoungMaxHeightScrollView;
import com.alibaba.android.search.template.tab.SearchYoungTabMoreDialog;
import com.alibaba.android.search.widget.commercial.BenefitBrand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetsTest {

    /**
     * Builds a tab through the server path: the code becomes tabId, itemType is "1", and
     * folded=true writes unfold "1", otherwise "0".
     */
    private static SearchEntryObject tab(int code, String name, boolean folded) {
        com.alibaba.android.search.model.idl.models.SearchTabModel model = new com.alibaba.android.search.model.idl.models.SearchTabModel();
        model.tabId = String.valueOf(code);
        model.itemType = "1";
        model.name = name;
        model.unfold = folded ? "1" : "0";
        return SearchEntryObject.fromIDL(model);
    }

    @Test
    public void foldedTabsGoIntoTheMoreSheetAndAPickedOneIsReported() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchYoungTabView tabView = new SearchYoungTabView(activity);
        activity.setContentView(tabView);
        List<SearchEntryObject> selected = new ArrayList<>();
        // Every tab the view reports as selected is appended to selected.
        tabView.setOnTabSelectedListener(selected::add);
        tabView.setAllTabs(Arrays.asList(tab(200, "All", false), tab(201, "Contacts", false), tab(230, "Approvals", true)));
        tabView.setCurrentSelectedTab(200);

        assertEquals(View.VISIBLE, tabView.moreContainer.getVisibility());
        // The more entry is visible, and the adapter counts only the two unfolded tabs; the folded
        // Approvals tab is left out.
        assertEquals(2, tabView.adapter.getCount());
        tabView.getTabView(201).performClick();
        assertEquals(201, selected.get(0).getTab());

        // Tapping the more entry adds a SearchYoungTabMoreDialog under the tag
        // "search_young_tab_more". The idle lets that fragment transaction run before the lookup.
        tabView.moreContent.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("search_young_tab_more");
        assertTrue(sheet instanceof SearchYoungTabMoreDialog);
        // It returns true here because the sheet was showing when it was called.
        assertTrue(tabView.hideMoreDialogIfShowing());

        // A selected folded tab shows its name on the more entry.
        tabView.setCurrentSelectedTab(230);
        assertEquals("Approvals", tabView.moreName.getText().toString());
        assertEquals(View.VISIBLE, tabView.moreName.getVisibility());
    }

    @Test
    public void withoutFoldedTabsTheMoreEntryIsHidden() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchYoungTabView tabView = new SearchYoungTabView(activity);
        // A null entry in the list is ignored, and with no folded tab the more entry is GONE.
        tabView.setAllTabs(Arrays.asList(tab(200, "All", false), null));
        assertEquals(View.GONE, tabView.moreContainer.getVisibility());
        assertEquals(1, tabView.adapter.getCount());
    }

    @Test
    public void benefitBrandShowsTheEditionColoursAndHidesUnknownEditions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BenefitBrand brand = new BenefitBrand(activity);
        BenefitResultObject standard = new BenefitResultObject();
        standard.bizVersion = 250;
        standard.bizVersionName = "Standard";
        // A known edition makes the brand visible and shows its name in the standard edition's
        // font colour. An edition value the brand does not map hides the brand with GONE.
        brand.setBenefitResultObject(standard);
        assertEquals(View.VISIBLE, brand.getVisibility());
        assertEquals("Standard", ((TextView) brand.findViewById(R.id.tv_biz_name)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.search_commercial_standard_font),
                ((TextView) brand.findViewById(R.id.tv_biz_name)).getCurrentTextColor());

        BenefitResultObject unknown = new BenefitResultObject();
        unknown.bizVersion = 401;
        unknown.bizVersionName = "Future";
        brand.setBenefitResultObject(unknown);
        assertEquals(View.GONE, brand.getVisibility());
    }

    @Test
    public void sectionHeaderGivesTheTitleTheRoomTheOtherChildrenLeave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        // Inflated with attach set to true, so host's first child is the layout root, and the row
        // is that root's first child.
        activity.getLayoutInflater().inflate(R.layout.search_young_phase2_filter_type_section, host, true);
        SearchYoungPhase2SectionHeaderRow row = (SearchYoungPhase2SectionHeaderRow)
                ((ViewGroup) host.getChildAt(0)).getChildAt(0);
        TextView title = row.findViewById(R.id.tv_title);
        TextView tips = row.findViewById(R.id.tv_tips);
        title.setText("A very long group title that would not fit on one line at all");
        tips.setText("tip");
        tips.setVisibility(View.VISIBLE);
        // At an exact width of 600, the tips are capped at 300 and the title gets 600 minus the
        // tips' measured width and left margin.
        row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tipsUsed = tips.getMeasuredWidth() + ((LinearLayout.LayoutParams) tips.getLayoutParams()).leftMargin;
        assertEquals(300, tips.getMaxWidth());
        assertEquals(600 - tipsUsed, title.getMaxWidth());
    }

    @Test
    public void maxHeightScrollViewCapsItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchYoungMaxHeightScrollView scrollView = new SearchYoungMaxHeightScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(1000);
        scrollView.addView(content);
        // A 300 cap holds 1000-high content to 300 even under an UNSPECIFIED height. A negative
        // cap gives a height of 0, not an uncapped one.
        scrollView.setMaxHeight(300);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, scrollView.getMeasuredHeight());
        scrollView.setMaxHeight(-5);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(0, scrollView.getMeasuredHeight());
    }

    @Test
    public void tabAnimationIconShowsItsStaticIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabAnimationIcon icon = new TabAnimationIcon(activity);
        // Setting the icon resource must leave a drawable on animateIcon.
        icon.setIconDrawable(R.drawable.icon_ai_search_mofabang);
        assertNotNull(icon.animateIcon.getDrawable());
    }

    /**
     * Wraps a common object whose url is built from the title, so each card differs in both title
     * and url.
     */
    private static BaseModel card(String title) {
        SearchTpCommonObject object = new SearchTpCommonObject();
        object.title = title;
        object.url = "https://example.com/" + title;
        return new SearchTpCommonModel(object);
    }

    @Test
    public void aCardGivenFeedbackStaysOutOfItsSectionWhenTheSectionUnfolds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SearchSectionAdapter adapter = new SearchSectionAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<BaseModel> cards = Arrays.asList(card("A"), card("B"), card("C"), card("D"), card("E"));
        // One section of five cards, A to E. The idle lets the list lay out so position 0 has a
        // section holder.
        adapter.setSections(Collections.singletonList(new SearchSectionAdapter.Section("Results", new ArrayList<>(cards))));
        shadowOf(Looper.getMainLooper()).idle();
        BaseSectionViewHolder section = (BaseSectionViewHolder) list.findViewHolderForAdapterPosition(0);
        // The row wraps the section's first child, card A, and is handed to the feedback dialog
        // with that card.
        BaseTemplateViewHolder row = new BaseTemplateViewHolder(activity, section.getListContainer().getChildAt(0));

        CardFeedBackDropDownDialog feedback = new CardFeedBackDropDownDialog(activity, "k", cards.get(0), row);
        feedback.getDialog().show();
        ListView reasons = (ListView) ((ViewGroup) feedback.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Picking the first reason sends feedback for card A.
        reasons.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder at position 0 is fetched again after the idle, because the one read before
        // the feedback may no longer be bound there.
        section = (BaseSectionViewHolder) list.findViewHolderForAdapterPosition(0);
        section.itemView.findViewById(R.id.tv_section_more).performClick();

        List<String> shown = new ArrayList<>();
        ViewGroup rows = section.getListContainer();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        // After unfolding, the visible rows are expected to be B to E, so the card given feedback
        // stays out.
        assertEquals(Arrays.asList("B", "C", "D", "E"), shown);
    }
}
