package com.alibaba.android.user.drawer.strategy;

import com.alibaba.android.dingtalk.userbase.config.model.EntryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decides which entries a page (the "mine" page, the drawer) exhibits and in which order: the
 * page's entries (entryTypes, by default the configured ones) without the hidden ones give the
 * entries shown (host). Subclasses change either step.
 */
public abstract class BaseExhibitionStrategy {

    /** The pages a strategy serves. */
    public enum StrategyType {
        MINE_NEW,
        DRAWER
    }

    public final List<EntryType> configuredTypes;
    public final List<EntryType> hiddenTypes;
    /** The page's entries in order, set by initEntryTypes. */
    public List<EntryType> entryTypes;
    /** The entries shown, set by loadEntries. */
    public List<EntryType> host;

    public BaseExhibitionStrategy(List<EntryType> configuredTypes, List<EntryType> hiddenTypes) {
        this.configuredTypes = configuredTypes == null ? Collections.<EntryType>emptyList() : configuredTypes;
        this.hiddenTypes = hiddenTypes == null ? Collections.<EntryType>emptyList() : hiddenTypes;
    }

    public void initEntryTypes() {
        entryTypes = new ArrayList<>(configuredTypes);
    }

    public void loadEntries() {
        List<EntryType> shown = new ArrayList<>();
        if (entryTypes != null) {
            for (EntryType type : entryTypes) {
                if (!hiddenTypes.contains(type)) {
                    shown.add(type);
                }
            }
        }
        host = shown;
    }

    /** Runs both steps and gives the entries shown. */
    public List<EntryType> getEntries() {
        initEntryTypes();
        loadEntries();
        return host;
    }
}
