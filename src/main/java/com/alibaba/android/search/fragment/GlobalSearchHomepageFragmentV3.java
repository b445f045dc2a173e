package com.alibaba.android.search.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.idl.objects.FeedItemObject;
import com.alibaba.android.search.model.idl.objects.FeedSectResultObject;
import com.alibaba.android.search.service.SearchHistoryManager;
import com.alibaba.android.search.widget.HomePageFeedSection;
import com.alibaba.android.search.widget.feed.FeedSectionFactory;
import com.alibaba.android.search.widget.feed.SearchHomeFeedRenderSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageNavigator;
import unnamed.ParentTracker;
import unnamed.R;

/**
 * The search home, shown while the keyword is empty: the feed sections this device can build, which
 * is the search history (tapping a keyword searches it again; the section can be cleared). The home
 * shown last can be refreshed from anywhere (refreshHomepage); after the feed settings were opened
 * it refreshes when the user comes back.
 */
public class GlobalSearchHomepageFragmentV3 extends DingtalkBaseFragment {
    private static WeakReference<GlobalSearchHomepageFragmentV3> current = new WeakReference<>(null);
    private static boolean feedSettingOpened;

    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private final ParentTracker parentTracker = new ParentTracker();
    private ViewGroup sectionsView;

    /** Rebuilds the sections of the home shown last, if it still shows. */
    public static void refreshHomepage() {
        GlobalSearchHomepageFragmentV3 home = current.get();
        if (home != null && home.isAdded()) {
            home.refresh();
        }
    }

    /** Notes that the feed settings were opened, so the home refreshes when shown again. */
    public static void markFeedSettingOpened() {
        feedSettingOpened = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_homepage;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sectionsView = view.findViewById(R.id.ll_home_sections);
        current = new WeakReference<>(this);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        current = new WeakReference<>(this);
        if (feedSettingOpened) {
            feedSettingOpened = false;
            refresh();
        }
        parentTracker.dispatchExposure();
    }

    /** Builds the sections again from what the device holds. */
    public void refresh() {
        if (sectionsView == null || getActivity() == null) {
            return;
        }
        for (int i = 0; i < sectionsView.getChildCount(); i++) {
            View child = sectionsView.getChildAt(i);
            if (child instanceof HomePageFeedSection) {
                ((HomePageFeedSection) child).clearFeedViews();
            }
        }
        sectionsView.removeAllViews();
        List<FeedSectResultObject> sections = new ArrayList<>();
        FeedSectResultObject history = buildHistorySection();
        if (history != null) {
            sections.add(history);
        }
        for (int i = 0; i < sections.size(); i++) {
            HomePageFeedSection section = FeedSectionFactory.create(getActivity(),
                    SearchHomeFeedRenderSelector.select(i, SearchParams.isFeedCollapseEnabled()));
            section.setItemRecycledViewPool(viewPool);
            section.setParentTracker(parentTracker);
            sectionsView.addView(section);
            section.bindSection(sections.get(i));
        }
        parentTracker.dispatchExposure();
    }

    /** The history as a feed section, or null without history. */
    private FeedSectResultObject buildHistorySection() {
        List<String> keywords = SearchHistoryManager.getInstance().getKeywords();
        if (keywords.isEmpty()) {
            return null;
        }
        FeedSectResultObject section = new FeedSectResultObject();
        section.sectType = SearchHistoryManager.HISTORY_SECTION_TYPE;
        section.sectTitle = getString(R.string.dt_search_history_title);
        section.isSupportDel = true;
        section.itemList = new ArrayList<>();
        for (int i = 0; i < keywords.size(); i++) {
            FeedItemObject item = new FeedItemObject();
            item.id = "history_" + i;
            item.title = keywords.get(i);
            item.url = Uri.parse(PageNavigator.ROUTE_BASE + "search").buildUpon()
                    .appendQueryParameter("from", "history")
                    .appendQueryParameter("keyword", keywords.get(i))
                    .build().toString();
            section.itemList.add(item);
        }
        return section;
    }
}
