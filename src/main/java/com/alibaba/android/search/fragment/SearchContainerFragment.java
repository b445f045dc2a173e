/*
 * Shows the results of one search tab. onViewCreated puts section fragments into the layout's
 * slots, sets up the messages filter bar and may add the search home; then it runs the argument
 * keyword through onQueryChange. A non-empty keyword goes to every section along with the shared
 * narrow model. pendingSections counts their replies, and only replies for the current keyword
 * count down. When the last one arrives, the total is logged, the empty hint shows at zero, and
 * searchCallback hears the count. The filter pickers write into narrow and call retry, which
 * searches the current keyword again.
 */
package com.alibaba.android.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.idl.models.MultipleChoiceGroup;
import com.alibaba.android.search.model.idl.models.SingleChoiceItem;
import com.alibaba.android.search.template.filter.widget.CalendarDropDownPanel;
import com.alibaba.android.search.template.filter.widget.MultiChoiceDropDownPanel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.adapter.SearchSectionAdapter;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ChoiceGroupModel;
import unnamed.FilterData;
import unnamed.FilterPresenter;
import unnamed.ProcessLogger;
import unnamed.R;

/**
 * The page of one tab of the search: its result sections (for the ALL tab the exact matches,
 * people, groups and messages; else the tab's own kind), the empty hint when none of them found
 * anything, and, while the keyword is empty, the search home. The messages tab has a filter bar
 * that narrows the messages to picked chats and days. It reads the keyword, tab and choose
 * mode from its arguments, which the host renews before each query.
 */
public class SearchContainerFragment extends AbsSearchFragment implements BaseSearchFragment.OnSectionSearchedListener {
    /**
     * Kept in the order of the layout slots and rebuilt on each view creation.
     */
    private final List<BaseSearchFragment> sections = new ArrayList<>();
    /** The message filters of the messages tab: chats and time span. */
    private final MsgNarrowModel narrow = new MsgNarrowModel();
    /**
     * Kept between openings of the chat picker, so its earlier selection can be applied to the new
     * presenter.
     */
    private FilterPresenter chatFilter;
    /**
     * Holds one empty section, used as the no-result hint, only after every section answered with
     * nothing.
     */
    private SearchSectionAdapter emptyAdapter;
    private View homeContainer;
    private View resultContainer;
    /**
     * The latest keyword; retry, canGoBack and the reply check in onSectionSearched all read it.
     */
    private String keyword;
    /**
     * Set to the number of sections at each search and counted down by the matching replies.
     */
    private int pendingSections;

    @Override
    public int getLayoutId() {
        return R.layout.search_container_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeContainer = view.findViewById(R.id.search_home_container);
        resultContainer = view.findViewById(R.id.search_result_container);
        RecyclerView emptyList = view.findViewById(R.id.rv_search_empty);
        emptyList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyAdapter = new SearchSectionAdapter(requireActivity());
        emptyList.setAdapter(emptyAdapter);
        addSections((ViewGroup) view.findViewById(R.id.ll_search_sections));
        setupFilterBar(view);
        // The home is added only when asked for and only when the container holds none yet, so a
        // restored page does not get a second one.
        if (getArguments() != null && getArguments().getBoolean("intent_key_show_feed", false)
                && getChildFragmentManager().findFragmentById(R.id.search_home_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.search_home_container, new GlobalSearchHomepageFragmentV3())
                    .commitNowAllowingStateLoss();
        }
        // The first query uses the keyword from the arguments; a null or blank one shows the home.
        onQueryChange(getArguments() != null ? getArguments().getString("keyword") : null);
    }

    /**
     * Puts one section in each slot of the layout, in order; sections restored with the page (for
     * instance after a reload) are kept in their slots.
     */
    private void addSections(ViewGroup parent) {
        // Cleared first, because a recreated view calls this again.
        sections.clear();
        List<SearchGroupType> types = new ArrayList<>();
        // The ALL tab, or a tab with no group type, gets four sections, exact matches first; any
        // other tab gets only its own kind.
        SearchGroupType tabType = SearchLogConsts.toGroupType(SearchLogConsts.SearchTabCode.valueOf(getTab()));
        if (tabType == null || tabType == SearchGroupType.ALL) {
            types.add(SearchGroupType.ASSURE);
            types.add(SearchGroupType.CONTACT);
            types.add(SearchGroupType.GROUP);
            types.add(SearchGroupType.MESSAGE);
        } else {
            types.add(tabType);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Slot i takes type i; with one type and, say, four slots, slot 0 gets the section and
        // slots 1 to 3 are hidden. Types beyond the number of slots get no section.
        for (int i = 0; i < parent.getChildCount(); i++) {
            int slot = parent.getChildAt(i).getId();
            Fragment existing = getChildFragmentManager().findFragmentById(slot);
            if (i >= types.size()) {
                parent.getChildAt(i).setVisibility(View.GONE);
            } else if (existing instanceof BaseSearchFragment) {
                sections.add((BaseSearchFragment) existing);
            } else {
                SearchGroupType type = types.get(i);
                BaseSearchFragment section = type == SearchGroupType.ASSURE
                        ? new AssureSearchFragment() : BaseSearchFragment.newInstance(type);
                transaction.add(slot, section);
                sections.add(section);
            }
        }
        // Committed at once, so the sections are in the manager before the first query runs.
        transaction.commitNowAllowingStateLoss();
    }

    /** The messages tab filters its messages by chat and by date. */
    private void setupFilterBar(View view) {
        View bar = view.findViewById(R.id.ll_search_filter_bar);
        // Only the messages tab shows the bar; every other tab hides it.
        if (getTab() != SearchLogConsts.SearchTabCode.MESSAGE.getValue()) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_filter_chat).setOnClickListener(this::showChatFilter);
        view.findViewById(R.id.tv_filter_date).setOnClickListener(this::showDateFilter);
    }

    /** The chats of this device as options; the picked ones narrow the messages. */
    private void showChatFilter(final View anchor) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        // Without the conversation service, the chat picker does not open.
        if (service == null) {
            return;
        }
        service.listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The list arrives asynchronously, so a fragment that has since been detached
                // ignores it.
                if (!isAdded()) {
                    return;
                }
                MultipleChoiceGroup group = new MultipleChoiceGroup();
                group.groupCode = "cid";
                group.multipleChoiceItems = new ArrayList<>();
                // Each chat title is keyed by the current locale's language.
                String language = Locale.getDefault().getLanguage();
                for (Conversation conversation : conversations) {
                    SingleChoiceItem item = new SingleChoiceItem();
                    item.value = conversation.conversationId();
                    item.name = Collections.singletonMap(language, conversation.title());
                    group.multipleChoiceItems.add(item);
                }
                // The old selection is read before the presenter is replaced, so it can be
                // re-applied below.
                List<String> applied = chatFilter != null ? chatFilter.getCurrentSelection() : null;
                chatFilter = new FilterPresenter(new FilterData(getString(R.string.dt_search_filter_chat),
                        Collections.singletonList(new ChoiceGroupModel(group))), selection -> {
                    List<String> cids = new ArrayList<>();
                    if (selection != null) {
                        for (String entry : selection) {
                            // Entries have the form "code=value", and the text after the first '='
                            // is kept, so "cid=abc" gives "abc". An entry with no '=' is kept
                            // whole.
                            cids.add(entry.substring(entry.indexOf('=') + 1));
                        }
                    }
                    // An empty selection sets the chats to null, which removes the chat narrowing.
                    narrow.setCids(cids.isEmpty() ? null : cids);
                    retry();
                });
                if (applied != null) {
                    for (String entry : applied) {
                        // Earlier picks are added back under the same group code and applied, so
                        // the panel opens with them selected.
                        chatFilter.addSelection("cid", entry.substring(entry.indexOf('=') + 1));
                    }
                    chatFilter.applySelections();
                }
                MultiChoiceDropDownPanel panel = new MultiChoiceDropDownPanel(requireActivity(), chatFilter,
                        SearchParams.isYoungMode());
                panel.createView();
                panel.show(anchor);
            }

            // On failure the panel is not shown; the error is only logged.
            @Override
            public void onException(String code, String reason) {
                ProcessLogger.log("SearchContainerFragment.chatFilter:%s,%s", code, reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 3);
    }

    /** A day or a span of days; only messages sent within it are searched. */
    private void showDateFilter(View anchor) {
        CalendarDropDownPanel panel = new CalendarDropDownPanel(requireActivity(), SearchParams.isYoungMode(),
                (first, last) -> {
                    // Without a first day, the start is 0.
                    long from = first != null ? first.getCalendar().getTimeInMillis() : 0;
                    long end = 0;
                    if (last != null) {
                        Calendar endOfDay = last.getCalendar();
                        endOfDay.add(Calendar.DAY_OF_MONTH, 1);
                        // One day is added and one millisecond taken off, so the span ends just
                        // before the next day's calendar time. For a last day held at its
                        // midnight, that is the last millisecond of that day.
                        end = endOfDay.getTimeInMillis() - 1;
                    }
                    narrow.setTimeSpan(from, end);
                    retry();
                });
        panel.createView();
        panel.show(anchor);
    }

    private int getTab() {
        return getArguments() != null ? getArguments().getInt("tab", SearchLogConsts.SearchTabCode.ALL.getValue())
                : SearchLogConsts.SearchTabCode.ALL.getValue();
    }

    private int getChooseMode() {
        // The default choose mode is 2, the same default the category activity uses.
        return getArguments() != null ? getArguments().getInt("choose_mode", 2) : 2;
    }

    /** The keyword changed: an empty one shows the home, any other is searched in every section. */
    public void onQueryChange(String newKeyword) {
        // Stored before the view check, so a keyword given before the view exists is still what
        // retry and canGoBack use.
        keyword = newKeyword;
        if (rootView == null) {
            return;
        }
        // A keyword of spaces only counts as empty.
        boolean empty = TextUtils.isEmpty(newKeyword) || newKeyword.trim().isEmpty();
        homeContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        resultContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The empty hint is hidden on every change until the new search has finished.
        emptyAdapter.setSections(Collections.<SearchSectionAdapter.Section>emptyList());
        if (empty) {
            // Clearing the sections empties and hides them, so old results do not linger under the
            // home.
            for (BaseSearchFragment section : sections) {
                section.clear();
            }
            GlobalSearchHomepageFragmentV3.refreshHomepage();
            return;
        }
        SearchUtils.markSearchTime();
        // Resetting the counter restarts the count. Replies for an earlier keyword, such as "ab"
        // after the user typed "abc", fail the check in onSectionSearched.
        pendingSections = sections.size();
        for (BaseSearchFragment section : sections) {
            section.search(newKeyword, getChooseMode(), narrow, this);
        }
    }

    /** The keyword was committed: searched as on a change, and the listener is told. */
    public void onQueryCommit(String newKeyword) {
        onQueryChange(newKeyword);
        // The listener hears only about non-empty commits; an empty commit just shows the home.
        if (searchListener != null && !TextUtils.isEmpty(newKeyword)) {
            searchListener.onKeywordCommitted(newKeyword);
        }
    }

    @Override
    public void onQueryTextChange(String newKeyword) {
        onQueryChange(newKeyword);
    }

    @Override
    public void onQueryTextCommit(String newKeyword) {
        onQueryCommit(newKeyword);
    }

    /** Searches the current keyword again. */
    public void retry() {
        onQueryChange(keyword);
    }

    /** Whether back has results to leave before it leaves the page. */
    public boolean canGoBack() {
        // Any non-empty keyword counts, even one of spaces only.
        return !TextUtils.isEmpty(keyword);
    }

    /** Back while results show: the page asks its host to clear the keyword. */
    public boolean onBackPressed() {
        return canGoBack();
    }

    @Override
    public void onSectionSearched(BaseSearchFragment section) {
        // Replies for an old keyword are dropped, as are replies arriving once the count has
        // reached zero.
        if (!TextUtils.equals(section.getSearchedKeyword(), keyword) || pendingSections <= 0) {
            return;
        }
        pendingSections--;
        if (pendingSections > 0) {
            return;
        }
        // The total is summed over every section once the last reply for this keyword is in.
        int count = 0;
        for (BaseSearchFragment each : sections) {
            count += each.items.size();
        }
        ProcessLogger.log("SearchContainerFragment.searched:tab=%s,count=%s", getTab(), count);
        // With no results at all, one empty section is shown as the hint.
        if (count == 0 && emptyAdapter != null) {
            emptyAdapter.setSections(Collections.singletonList(
                    new SearchSectionAdapter.Section(null, Collections.<BaseModel>emptyList())));
        }
        if (searchCallback != null) {
            searchCallback.onSearchFinished(keyword, count);
        }
    }
}
