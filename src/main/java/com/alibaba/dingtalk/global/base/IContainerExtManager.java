package com.alibaba.dingtalk.global.base;

import com.alibaba.dingtalk.global.base.config.model.AppExtensionModel;

import java.util.List;

/**
 * The extensions configured for one container of the app (e.g. the chat's add panel): the data
 * loaded so far, loading it, and listeners told when it changes.
 */
public interface IContainerExtManager {
    /** The extensions known now; empty before the first load. */
    List<AppExtensionModel> getAllData();

    /** Loads the extensions; forceRefresh asks for fresh data rather than the stored one. */
    void executeLoad(boolean forceRefresh);

    void registerChangedListener(IContainerExtChangedListener listener);

    void unregisterChangedListener(IContainerExtChangedListener listener);
}
