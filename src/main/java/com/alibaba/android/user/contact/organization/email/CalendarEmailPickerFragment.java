/*
 * Shows a paged, searchable list of attendee emails for a calendar and toggles their selection
 * through the host activity. onViewCreated reads the config from the arguments and binds the
 * views, then either loads the first page or, for a third-party calendar, shows an empty list with
 * a hint. Browsing fills mItems page by page as the user scrolls, while a non-empty keyword
 * switches the adapter to search results and leaves mItems intact for when the keyword is cleared.
 * Both flows share mLoading and drop stale callbacks by comparing a captured id with mRequestId or
 * mSearchId, and updateEmptyView derives the spinner and overlay from that shared state.
 */
package com.alibaba.android.user.contact.organization.email;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.model.ContactChooseEmailConfig;
import com.alibaba.android.user.contact.organization.base.BaseContactFragment;
import com.alibaba.android.user.contact.organization.commoncontact.CalendarAttendeeEmailPickerHost;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ContactInfo;
import unnamed.R;

public class CalendarEmailPickerFragment extends BaseContactFragment {

    private static final int PAGE_SIZE = 20;
    /**
     * Scrolling requests the next page once the last visible position is within this many rows of
     * the end. For example, with 20 rows, reaching position 15 triggers a load.
     */
    private static final int PRELOAD_OFFSET = 5;

    public final CalendarEmailPickerService mService = new CalendarEmailPickerService();
    /**
     * Accumulated browse list across pages, deduplicated by unique key; it survives searches, so
     * clearing the keyword shows it again.
     */
    public final ArrayList<ContactInfo> mItems = new ArrayList<>();

    public CalendarEmailPickerAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public ProgressBar mLoadingView;
    public TextView mOverlayView;
    public ContactChooseEmailConfig mConfig;
    public CalendarAttendeeEmailPickerHost mHost;
    public String mQueryKey = "defaultKey";
    public String mKeyword = "";
    /**
     * Each new search or refresh increments its counter, and callbacks whose captured id no longer
     * matches are ignored.
     */
    public int mSearchId;
    public int mRequestId;
    /**
     * Cursor for the next page, taken from the last response's nextCursor rather than counted
     * locally.
     */
    public int mOffset;
    /**
     * Shared by browse and search; while a keyword is active, only the search flow clears it.
     */
    public boolean mLoading;
    public boolean mLoadingMore;
    public boolean mHasMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar_email_picker;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        Object configObj = args == null ? null : args.getSerializable("contact_choose_extra_calendar_email_config");
        // Without a valid config the fragment returns with every view field still null; the null
        // guards in the helper methods rely on that.
        if (!(configObj instanceof ContactChooseEmailConfig)) {
            return;
        }

        ContactChooseEmailConfig config = (ContactChooseEmailConfig) configObj;
        // The hosting activity must implement the picker host interface, since selection state
        // lives there.
        if (!config.isEnabled() || !(getActivity() instanceof CalendarAttendeeEmailPickerHost)) {
            return;
        }

        mConfig = config;
        mHost = (CalendarAttendeeEmailPickerHost) getActivity();
        mQueryKey = args.getString("calendar_email_picker_query_key", "defaultKey");
        mRecyclerView = view.findViewById(R.id.calendar_email_list);
        mLoadingView = view.findViewById(R.id.calendar_email_loading);
        mOverlayView = view.findViewById(R.id.calendar_email_overlay);
        mAdapter = new CalendarEmailPickerAdapter(this::onItemClick);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Paging applies only when scrolling down, with rows present and no keyword,
                // because a keyword means the adapter holds search results.
                if (dy <= 0 || mAdapter.getItemCount() <= 0 || !TextUtils.isEmpty(mKeyword)) {
                    return;
                }
                int last = layoutManager.findLastVisibleItemPosition();
                if (last >= mAdapter.getItemCount() - PRELOAD_OFFSET) {
                    requestEmails(false);
                }
            }
        });
        mOverlayView.setOnClickListener(this::onOverlayClick);

        refreshSelection();
        // A third-party calendar has no server list, so an empty list with the manual-entry hint
        // overlay is shown instead.
        if (mConfig.isThirdPartyCalendar()) {
            showItems(new ArrayList<>());
            updateEmptyView(false);
        } else {
            requestEmails(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSelection();
    }

    @Override
    public void onDestroy() {
        // Nulling the host turns refreshSelection and item toggling into no-ops after destruction.
        mService.destroy();
        mHost = null;
        super.onDestroy();
    }

    @Override
    public void onQueryChange(String query) {
        // A null query is treated as empty, and surrounding whitespace is trimmed before
        // searching.
        search(query == null ? "" : query.trim());
    }

    @Override
    public void onSelectionChanged() {
        refreshSelection();
    }

    public final void requestEmails(boolean refresh) {
        if (mConfig == null || mConfig.isThirdPartyCalendar() || TextUtils.isEmpty(mConfig.getSenderEmail())) {
            return;
        }
        // A load-more request is skipped while any load is running or after the server reported no
        // further pages.
        if (!refresh && (mLoading || mLoadingMore || !mHasMore)) {
            return;
        }

        final int requestId;
        if (refresh) {
            // Incrementing here invalidates any in-flight page, including a load-more, which
            // reuses the current id instead.
            requestId = ++mRequestId;
            // A pending search owns mLoading while a keyword is active.
            if (TextUtils.isEmpty(mKeyword)) {
                mLoading = true;
            }
            mLoadingMore = false;
            mHasMore = false;
            mOffset = 0;
            mItems.clear();
            // Refreshing the adapter while a keyword is active would overwrite the visible search
            // results.
            if (TextUtils.isEmpty(mKeyword)) {
                showItems(mItems);
            }
        } else {
            mLoadingMore = true;
            requestId = mRequestId;
        }
        updateEmptyView(false);

        final int cursor = refresh ? 0 : mOffset;
        mService.loadCustomDataList(mQueryKey, cursor, PAGE_SIZE, mConfig.getSenderEmail(), new CalendarEmailPickerService.ResultCallback() {
            @Override
            public void onSuccess(CalendarEmailPickerService.PickerResult result) {
                // Ignore responses of superseded requests
                if (requestId != mRequestId || !isAdded()) {
                    return;
                }
                if (TextUtils.isEmpty(mKeyword)) {
                    mLoading = false;
                }
                mLoadingMore = false;
                appendItems(result.items);
                // The next offset and hasMore come only from a response that is still current.
                mOffset = result.nextCursor;
                mHasMore = result.hasMore;
                if (TextUtils.isEmpty(mKeyword)) {
                    showItems(mItems);
                }
                updateEmptyView(false);
            }

            @Override
            public void onFailure() {
                if (requestId != mRequestId || !isAdded()) {
                    return;
                }
                if (TextUtils.isEmpty(mKeyword)) {
                    mLoading = false;
                }
                mLoadingMore = false;
                // The error overlay is requested only when the browse list is what the adapter
                // shows.
                updateEmptyView(TextUtils.isEmpty(mKeyword));
            }
        });
    }

    public final void search(String keyword) {
        mKeyword = keyword;
        final int searchId = ++mSearchId;
        // Clearing the keyword restores the browse list with no request; the increment above still
        // cancels any pending search.
        if (TextUtils.isEmpty(keyword)) {
            mLoading = false;
            showItems(mItems);
            updateEmptyView(false);
            return;
        }

        final ArrayList<ContactInfo> manualOnly = new ArrayList<>();
        // A keyword that is a valid email is offered at once as a manual entry, before the server
        // answers.
        if (ContactInfo.isValidEmail(keyword)) {
            manualOnly.add(ContactInfo.createManual(keyword));
        }
        showItems(manualOnly);
        // A third-party calendar cannot be searched, so only the manual entry, if any, is shown.
        if (mConfig == null || mConfig.isThirdPartyCalendar()) {
            mLoading = false;
            updateEmptyView(false);
            return;
        }

        mLoading = true;
        updateEmptyView(false);
        mService.searchCustomData(keyword, mConfig.getSenderEmail(), new CalendarEmailPickerService.ResultCallback() {
            @Override
            public void onSuccess(CalendarEmailPickerService.PickerResult result) {
                if (searchId != mSearchId || !isAdded()) {
                    return;
                }
                mLoading = false;

                final ArrayList<ContactInfo> searchResult = new ArrayList<>();
                // The manual entry goes first, so a server item with the same unique key is
                // dropped rather than shown twice.
                final LinkedHashSet<String> existKeySet = new LinkedHashSet<>();
                if (ContactInfo.isValidEmail(keyword)) {
                    ContactInfo manualItem = ContactInfo.createManual(keyword);
                    searchResult.add(manualItem);
                    existKeySet.add(manualItem.getUniqueKey());
                }
                for (ContactInfo item : result.items) {
                    if (existKeySet.add(item.getUniqueKey())) {
                        searchResult.add(item);
                    }
                }

                showItems(searchResult);
                updateEmptyView(false);
            }

            @Override
            public void onFailure() {
                if (searchId != mSearchId || !isAdded()) {
                    return;
                }
                mLoading = false;
                // The failure text appears only if the adapter is empty, meaning the keyword
                // produced no manual entry.
                updateEmptyView(true);
            }
        });
    }

    public final void appendItems(List<ContactInfo> sourceItems) {
        // The key set is rebuilt from mItems on every page, so items repeated across pages are
        // added once.
        final LinkedHashSet<String> existKeySet = new LinkedHashSet<>();
        for (ContactInfo item : mItems) {
            existKeySet.add(item.getUniqueKey());
        }
        for (ContactInfo item : sourceItems) {
            if (existKeySet.add(item.getUniqueKey())) {
                mItems.add(item);
            }
        }
    }

    public final void showItems(List<ContactInfo> items) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setItems(items);
        // Selection markers are reapplied because the adapter's item list was just replaced.
        refreshSelection();
    }

    public final void updateEmptyView(boolean showError) {
        if (mLoadingView == null || mOverlayView == null || mAdapter == null) {
            return;
        }

        // The spinner appears only while loading with no rows; the overlay is always hidden during
        // a load.
        mLoadingView.setVisibility(mLoading && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (mLoading) {
            mOverlayView.setVisibility(View.GONE);
            return;
        }

        // Error text takes precedence over the empty hints, and any non-empty list hides the
        // overlay.
        if (showError && mAdapter.getItemCount() == 0) {
            mOverlayView.setText(R.string.dt_calendar_attendee_email_load_failed_retry);
            mOverlayView.setVisibility(View.VISIBLE);
        } else if (mAdapter.getItemCount() == 0) {
            mOverlayView.setText(TextUtils.isEmpty(mKeyword)
                    ? (mConfig.isThirdPartyCalendar()
                    ? R.string.dt_calendar_attendee_email_manual_hint
                    : R.string.dt_calendar_attendee_email_list_empty)
                    : R.string.dt_calendar_attendee_email_search_empty);
            mOverlayView.setVisibility(View.VISIBLE);
        } else {
            mOverlayView.setVisibility(View.GONE);
        }
    }

    public final void refreshSelection() {
        if (mAdapter == null || mHost == null || mConfig == null) {
            return;
        }
        // Both sets are normalized so the adapter compares emails in one form; the disabled set
        // comes from the config.
        LinkedHashSet<String> selectedSet = normalizeEmails(mHost.getCalendarAttendeeSelectedEmails());
        LinkedHashSet<String> disabledSet = normalizeEmails(mConfig.getDisabledEmails());
        mAdapter.setSelectionSets(selectedSet, disabledSet);
    }

    public final void onItemClick(ContactInfo item) {
        // An item with children opens a nested picker of the same kind, using the item id as its
        // query key and passing the same config on.
        if (item.hasChildren) {
            if (hostNavigator == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("contact_choose_extra_calendar_email_config", mConfig);
            bundle.putString("calendar_email_picker_query_key", item.id);
            hostNavigator.switchFragment("calendar_attendee_email_picker", item.title, 0L, null, bundle);
            return;
        }
        // The host returns true when the toggle took effect, and only then are the markers
        // refreshed.
        if (mHost != null && mHost.toggleCalendarAttendeeEmail(item.email, item.title, item.avatar)) {
            refreshSelection();
        }
    }

    private void onOverlayClick(View view) {
        // Overlay taps act as retry: ignored during a load, otherwise they repeat the browse
        // refresh or the current search.
        if (mLoading) {
            return;
        }
        if (TextUtils.isEmpty(mKeyword)) {
            requestEmails(true);
        } else {
            search(mKeyword);
        }
    }

    public final LinkedHashSet<String> normalizeEmails(List<String> emails) {
        final LinkedHashSet<String> result = new LinkedHashSet<>();
        // A null list yields an empty set; blank normalized values are dropped, and duplicates
        // collapse while keeping first-seen order.
        if (emails == null) {
            return result;
        }
        for (String email : emails) {
            String normalized = ContactInfo.normalizeEmail(email);
            if (!TextUtils.isEmpty(normalized)) {
                result.add(normalized);
            }
        }
        return result;
    }

    public static String buildCacheKey(String queryKey) {
        // An empty or null key falls back to the default, so null gives
        // "calendar_email:defaultKey" and "abc" gives "calendar_email:abc".
        return "calendar_email:" + (TextUtils.isEmpty(queryKey) ? "defaultKey" : queryKey);
    }
}
