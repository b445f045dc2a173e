/*
 * Stacks, in one FrameLayout built in code, a SwipeRefreshLayout around a RecyclerView, with a
 * centred progress bar and empty view over it. The caller's adapter is wrapped by a ConcatAdapter
 * between two single-view adapters, one for the header and one for the footer. A scroll listener
 * feeds CommonListener: each non-zero scroll reports show or hide, and reaching the end asks once
 * for more until finishLoadMore. Pulling the list calls onRefresh until finishRefresh. Refresh and
 * load-more both start disabled and need their setters.
 */
package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The mail list: a list with a header and a footer row, pull to refresh, loading more at the end,
 * a loading mark and an empty view (picture, text and an action button).
 */
public class CommonRecyclerView extends FrameLayout {
    /** Told when the user pulls to refresh, reaches the end, or scrolls up (show) or down. */
    public interface CommonListener {
        void onLoadMore();

        void onRefresh();

        void animateShow(boolean show);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;
    private final LinearLayout emptyView;
    private final TextView emptyImage;
    private final TextView emptyText;
    private final TextView emptyAction;
    /**
     * Hold the optional header and footer. setAdapter puts the caller's adapter between them, so
     * the header and footer stay first and last.
     */
    private final SingleViewAdapter headerAdapter = new SingleViewAdapter();
    private final SingleViewAdapter footerAdapter = new SingleViewAdapter();
    private CommonListener listener;
    /**
     * Load-more stays off until setLoadMoreEnabled(true), and loadingMore blocks a second request
     * until finishLoadMore.
     */
    private boolean loadMoreEnabled;
    private boolean loadingMore;

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list, so the progress bar and the empty view are drawn above it; the
        // progress bar starts visible and the empty view hidden.
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyImage = new TextView(context);
        emptyText = new TextView(context);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyText.setGravity(Gravity.CENTER);
        emptyAction = new TextView(context);
        emptyAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12dp in pixels; for example, at density 3 the padding is 36 horizontal and 18 vertical.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        emptyAction.setPadding(padding, padding / 2, padding, padding / 2);
        emptyAction.setVisibility(GONE);
        emptyView.addView(emptyImage);
        emptyView.addView(emptyText);
        emptyView.addView(emptyAction);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Pull to refresh is off until setRefreshEnabled(true).
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // A negative dy means the content moved toward its top, which asks to show; calls
                // with zero distance are ignored.
                if (listener != null && dy != 0) {
                    listener.animateShow(dy < 0);
                }
                // Fires only on a downward scroll that has hit the bottom. Setting loadingMore
                // first keeps further scroll calls of the same fling from asking again.
                if (loadMoreEnabled && !loadingMore && dy > 0 && !view.canScrollVertically(1) && listener != null) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setCommonListener(CommonListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // A new ConcatAdapter is built on each call; with a null adapter the list holds only the
        // header and footer.
        ConcatAdapter concat = new ConcatAdapter(headerAdapter);
        if (adapter != null) {
            concat.addAdapter(adapter);
        }
        concat.addAdapter(footerAdapter);
        recyclerView.setAdapter(concat);
    }

    public void setHeaderView(View view) {
        headerAdapter.setView(view);
    }

    public void setFooterView(View view) {
        footerAdapter.setView(view);
    }

    public void removeFooterView(View view) {
        // Compares by identity and clears only when the given view is the current footer, so
        // removing a stale view leaves a newer one in place.
        if (footerAdapter.view == view) {
            footerAdapter.setView(null);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void setDistanceToTriggerSync(int distance) {
        refreshLayout.setDistanceToTriggerSync(distance);
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
        refreshLayout.setProgressViewOffset(scale, start, end);
    }

    /** Ends a load of older mails; with hasMore false the list stops asking. */
    public void finishLoadMore(boolean hasMore) {
        // Clearing loadingMore lets the next end-of-list scroll ask again. With hasMore false,
        // that first needs setLoadMoreEnabled(true).
        loadingMore = false;
        if (!hasMore) {
            loadMoreEnabled = false;
        }
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void showLoadingView() {
        // The loading mark and the empty view are never shown together: each of these three
        // methods sets both.
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void showEmptyView() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    public boolean isEmptyViewShown() {
        return emptyView.getVisibility() == VISIBLE;
    }

    /** The empty view's picture and text. */
    public void setEmptyLayout(int drawableRes, int textRes) {
        // The picture is drawn above the text as its top compound drawable.
        emptyImage.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        emptyText.setText(textRes);
    }

    /** The empty text: the first when set, else the second (0 means none). */
    public void setEmptyTips(int textRes, int filterEmptyRes) {
        // For example, (0, R.string.x) shows x, and (0, 0) clears the text.
        int res = textRes != 0 ? textRes : filterEmptyRes;
        if (res != 0) {
            emptyText.setText(res);
        } else {
            emptyText.setText(null);
        }
    }

    public void setEmptyActionRes(int textRes) {
        emptyAction.setText(textRes);
    }

    public void setEmptyActionBackground(int drawableRes) {
        emptyAction.setBackgroundResource(drawableRes);
    }

    /** The empty view's action; it shows only while it has a listener. */
    public void setEmptyActionListener(View.OnClickListener listener) {
        emptyAction.setOnClickListener(listener);
        emptyAction.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public TextView getEmptyTextView() {
        return emptyText;
    }

    /** An adapter showing one view, or nothing. */
    private static final class SingleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        View view;

        void setView(View view) {
            this.view = view;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Zero or one row, so an unset header or footer takes no space.
            return view == null ? 0 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // One view type per view object, so after setView swaps the view, RecyclerView does
            // not reuse a holder built around the old one.
            return System.identityHashCode(view);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A view can have only one parent, so it is first taken from any parent it still has,
            // such as the list that showed it under an earlier holder.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Full width and wrapped height, unless the view already has its own layout params.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Nothing to bind: the holder always shows the one view.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }
    }
}
