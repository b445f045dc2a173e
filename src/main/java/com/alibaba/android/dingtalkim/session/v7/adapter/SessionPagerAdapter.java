/*
 * Shows a list of pages in a ViewPager. Each page object is the key the pager tracks, and its view
 * is attached on instantiate and detached on destroy.
 */
package com.alibaba.android.dingtalkim.session.v7.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.wukong.im.category.CategoryObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePage;

/** Shows the session pages in the pager; a page's title is its category's title. */
public class SessionPagerAdapter extends PagerAdapter {

    private final List<BasePage> pages;

    public SessionPagerAdapter(ArrayList<BasePage> pages) {
        // A null list becomes empty. Any other list is kept as passed, so changes the caller makes
        // to it show up once notifyDataSetChanged runs.
        this.pages = pages == null ? new ArrayList<>() : pages;
    }

    public BasePage getPage(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BasePage page = getPage(position);
        CategoryObject category = page == null ? null : page.getCategory();
        // A missing page or category gives an empty title.
        return category == null ? "" : category.title;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BasePage page = pages.get(position);
        View view = page.getPageView(container.getContext());
        // A view can have only one parent, so it is removed from any earlier container before it
        // is added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This method and isViewFromObject ask the page for its view again, so they match only if
        // getPageView returns the same view it gave in instantiateItem.
        container.removeView(((BasePage) object).getPageView(container.getContext()));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof BasePage && ((BasePage) object).getPageView(view.getContext()) == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        // POSITION_NONE makes the pager destroy a page that left the list; otherwise its current
        // index lets the page move.
        return index < 0 ? POSITION_NONE : index;
    }
}
