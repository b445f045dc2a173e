package com.alibaba.android.dingtalk.search.base;

import android.app.Activity;
import android.content.Intent;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.search.base.idl.model.GroupAtRequest;
import com.alibaba.android.dingtalk.search.base.model.SearchViewHintObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The search module as other modules see it: the global search page, the extensions other
 * modules plug into the search engine, pinyin of names, and server-side member search (answered
 * through the error path, as without a network).
 */
@RegisterPlugin("module_search")
public class SearchInterface extends BasePlugin {
    /** The search page and its fragment, named so that this module does not link the search UI. */
    private static final String GLOBAL_SEARCH_ACTIVITY = "com.alibaba.android.search.activity.GlobalSearchActivity";
    private static final String GLOBAL_SEARCH_FRAGMENT = "com.alibaba.android.search.fragment.GlobalSearchFragmentV4";

    private final Map<Integer, List<Object>> extensions = new ConcurrentHashMap<>();
    private volatile Transliterator pinyinTransliterator;

    public static SearchInterface getInstance() {
        return PluginManager.getInstance().getPlugin(SearchInterface.class);
    }

    public Fragment createGlobalSearchFragment() {
        return new FragmentFactory().instantiate(SearchInterface.class.getClassLoader(), GLOBAL_SEARCH_FRAGMENT);
    }

    public void startSearch(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent().setClassName(activity, GLOBAL_SEARCH_ACTIVITY));
        }
    }

    /** Whether the search page's home button acts as back (a "search" switch, off unless set). */
    public boolean isBackOnHome(Activity activity) {
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "search_home_as_back", false);
    }

    public boolean isFeedManageEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.SEARCH.getValue(), "search_feed_manage_enable", false);
    }

    /** The hint of the search bar; the hints come from the server, so there is none here. */
    public SearchViewHintObject getSearchHint(String subDomain) {
        return null;
    }

    /**
     * Adds an extension (handler, converter, interceptor, data provider or filter) to a slot of
     * the search engine; the same object may be added to several slots.
     */
    public void registerSearchExtension(int slot, Object extension) {
        if (extension == null) {
            return;
        }
        extensions.computeIfAbsent(slot, k -> new CopyOnWriteArrayList<>()).add(extension);
    }

    /** The name in lower-case pinyin without tones or spaces; other letters pass through. */
    public String getPinyin(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return name.toLowerCase(Locale.ROOT);
        }
        Transliterator transliterator = pinyinTransliterator;
        if (transliterator == null) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (IllegalArgumentException e) {
                // no transliteration data on this device: names are matched as they are written
                return name.toLowerCase(Locale.ROOT);
            }
            pinyinTransliterator = transliterator;
        }
        return transliterator.transliterate(name).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** Searching a group's members on the server: answered by the error path. */
    public void searchGroupAtMembers(GroupAtRequest request, ApiEventListener<List<UserProfileObject>> listener) {
        if (listener != null) {
            listener.onException("network_unavailable", "no network connection");
        }
    }

    /** A search result's "why it matched" line, parsed from the server's explain field. */
    public static class ExplainResult {
        public CharSequence text;
        public int type;

        public ExplainResult() {
        }

        public ExplainResult(CharSequence text, int type) {
            this.text = text;
            this.type = type;
        }
    }
}
