package com.alibaba.android.dingtalkim.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: a pager whose pages repeat without end, turning to the next page after the
 * loop time. Listeners get the index of the banner item (the pager position modulo the number of
 * items).
 */
public class BannerView extends FrameLayout {

    /** One banner: the image URL (imageUrl) and the link it opens (linkUrl). */
    public static class BannerItem {
        public String imageUrl;
        public String linkUrl;
    }

    public interface BannerPageSelectedListener {
        void onPageSelected(int position);
    }

    public interface BannerItemClickListener {
        void onBannerAdClick(View adImage, int position);
    }

    /**
     * Gives the pager one page per item, repeated so the carousel can turn on for ever; a single
     * item makes one page that does not turn.
     */
    public abstract static class BaseBannerPagerAdapter extends PagerAdapter {
        public final Context context;
        public final List<BannerItem> items;
        public BannerItemClickListener clickListener;

        public BaseBannerPagerAdapter(Context context, BannerView bannerView, List<BannerItem> items) {
            this.context = context;
            this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        }

        /** Sets who is told of a tap on a banner. */
        public void setBannerItemClickListener(BannerItemClickListener listener) {
            this.clickListener = listener;
        }

        public int getRealCount() {
            return items.size();
        }

        /** The page view of the item at index. */
        public abstract View createItemView(ViewGroup container, int index);

        @Override
        public int getCount() {
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createItemView(container, position % items.size());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private final ViewPager pager;
    private BaseBannerPagerAdapter adapter;
    private BannerPageSelectedListener pageSelectedListener;
    private int loopTime = 3000;
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = adapter == null ? 0 : adapter.getRealCount();
                if (pageSelectedListener != null && count > 0) {
                    pageSelectedListener.onPageSelected(position % count);
                }
                restartLoop();
            }
        });
    }

    public ViewPager getPager() {
        return pager;
    }

    /** How long a page stays before the next one, in milliseconds. */
    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public void setBannerPageSelectedListener(BannerPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    /** Shows the adapter's banners from the first one and starts turning them. */
    public void setAdapter(BaseBannerPagerAdapter adapter) {
        stopLoop();
        this.adapter = adapter;
        pager.setAdapter(adapter);
        int count = adapter == null ? 0 : adapter.getRealCount();
        if (count > 1) {
            int middle = Integer.MAX_VALUE / 2;
            pager.setCurrentItem(middle - middle % count, false);
        }
        restartLoop();
    }

    /** (Re)starts the wait for the next page. */
    public void restartLoop() {
        removeCallbacks(loopTask);
        if (adapter != null && adapter.getRealCount() > 1) {
            postDelayed(loopTask, loopTime);
        }
    }

    /** Stops turning the pages. */
    public void stopLoop() {
        removeCallbacks(loopTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
