package com.alibaba.android.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;

/**
 * Makes the fragment of a search tab: a web page for a tab with an http(s) url, a mini app's page
 * for a tab with another url, else the local result page.
 */
public final class FragmentFactory {

    private FragmentFactory() {
    }

    public static AbsSearchFragment createFragment(Activity activity, int tab, String url, Bundle args) {
        AbsSearchFragment fragment;
        if (TextUtils.isEmpty(url)) {
            fragment = new SearchContainerFragment();
        } else {
            SearchH5Fragment page = url.startsWith("http://") || url.startsWith("https://")
                    ? new SearchH5Fragment() : new SearchEAppFragment();
            page.setUrl(url);
            fragment = page;
        }
        Bundle arguments = args != null ? new Bundle(args) : new Bundle();
        arguments.putInt("tab", tab);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Rebuilds the fragments of a search page when the page is restored, loading their classes
     * through the page's class loader.
     */
    public static class SysFragmentFactory extends androidx.fragment.app.FragmentFactory {
        private final ClassLoader classLoader;

        public SysFragmentFactory(Activity activity) {
            this.classLoader = activity != null ? activity.getClassLoader() : SysFragmentFactory.class.getClassLoader();
        }

        @NonNull
        @Override
        public Fragment instantiate(@NonNull ClassLoader loader, @NonNull String className) {
            return super.instantiate(classLoader, className);
        }
    }
}
