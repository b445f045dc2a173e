/*
 * Holds one interactive card instance in public fields and hands them out through CardInfo, so
 * card views read it like any other CardInfo. Each getter returns its field as is, with no copy or
 * default, so null fields come back null and changes made to the returned maps reach this object.
 * The scene overloads give the same answers as their plain forms.
 */
package com.alibaba.android.dingtalk.interactivecard.datacenter.models;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * An interactive card instance as the card store keeps it: the mini app and widget rendering it,
 * its public, private, local and formatted data (JSON text), version and times.
 */
public class InteractiveCardObject implements CardInfo, Serializable {
    public long cardInstanceId;
    public String miniAppId;
    public String widgetName;
    public String data;
    public String formatData;
    public int formatStatus;
    public String localData;
    public String privateData;
    public long cardVersion;
    public long createTime;
    public Map atIdMapping;
    public Map extension;
    public Object pullConfigModel;
    public Object uniqueKeyMetaList;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null context.
     */
    public transient Object context;

    @Override
    public String getAppId() {
        return miniAppId;
    }

    @Override
    public String getAppId(String scene) {
        // The scene is ignored: any scene, null included, gets miniAppId.
        return miniAppId;
    }

    @Override
    public String getWidgetName() {
        return widgetName;
    }

    @Override
    public String getWidgetName(String scene) {
        return widgetName;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public String getFormatData() {
        return formatData;
    }

    @Override
    public int getFormatStatus() {
        return formatStatus;
    }

    @Override
    public String getLocalData() {
        return localData;
    }

    @Override
    public String getPrivateData() {
        return privateData;
    }

    @Override
    public Object getPullConfigModel() {
        return pullConfigModel;
    }

    @Override
    public Object getUniqueKeyMetaList() {
        return uniqueKeyMetaList;
    }

    @Override
    public Map getAtIdMapping() {
        return atIdMapping;
    }

    @Override
    public Map getExtension() {
        return extension;
    }

    @Override
    public long getCardId() {
        // Answers with cardInstanceId, so the card id and the instance id are one value here.
        return cardInstanceId;
    }

    @Override
    public long getCardVersion() {
        return cardVersion;
    }

    @Override
    public Object getContext() {
        return context;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }
}
