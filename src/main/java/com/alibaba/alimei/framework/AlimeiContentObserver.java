package com.alibaba.alimei.framework;

import com.alibaba.alimei.framework.datasource.DataGroupModel;

/**
 * Told when the mail store changes data of the class it was registered for.
 */
public interface AlimeiContentObserver {
    void onChange(Class<?> elementClass, DataGroupModel model);
}
