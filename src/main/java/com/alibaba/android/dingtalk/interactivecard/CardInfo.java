package com.alibaba.android.dingtalk.interactivecard;

import java.util.Map;

/**
 * A card as the interactive card views read it: the mini app and widget that render it, its
 * data as JSON text, its id, version, time and context.
 */
public interface CardInfo {
    String getAppId();

    String getAppId(String scene);

    String getWidgetName();

    String getWidgetName(String scene);

    String getData();

    String getFormatData();

    int getFormatStatus();

    String getLocalData();

    String getPrivateData();

    Object getPullConfigModel();

    Object getUniqueKeyMetaList();

    Map getAtIdMapping();

    Map getExtension();

    long getCardId();

    long getCardVersion();

    Object getContext();

    long getCreateTime();
}
