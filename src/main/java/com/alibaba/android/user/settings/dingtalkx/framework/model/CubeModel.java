/*
 * Holds one entry's display and behavior data as public fields that callers read and set directly.
 * The four constructors all end in the one taking iconResId and an action text; the two without
 * iconResId pass 0, and those taking an AdsViewObject pass a null action text and then store the
 * ad object, so a constructor gives a model an action text or an ad object, not both. id,
 * adsWidgetId, clickListener and the other fields the constructors skip stay null or 0 until set.
 */
package com.alibaba.android.user.settings.dingtalkx.framework.model;

import android.view.View;

import java.util.List;

import unnamed.AdditionalModel;
import unnamed.AdsViewObject;
import unnamed.CubeActionConfig;
import unnamed.IconDrawables;

/**
 * One entry of the mine tab: its texts, icon, the ad slot marking it and what a click does.
 */
public class CubeModel {
    /** Handles a click on the entry; true when it was handled. */
    public interface OnCubeClickListener {
        /**
         * Returning true marks the click as handled by the listener.
         */
        boolean onClick(View view);
    }

    public String id;
    public String adsWidgetId;
    public AdsViewObject adsViewObject;
    public String title;
    public String subTitle;
    public String description;
    public int iconResId;
    public String detail;
    public int textColor;
    public String actionText;
    public int lifecycleType;
    public String label;
    public StatisticsModel statistics;
    public CubeActionConfig actionConfig;
    public long expireTime;
    public int subTitleColorId;
    public OnCubeClickListener clickListener;
    public IconDrawables.IconDrawableConfig iconDrawableConfig;
    public List<AdditionalModel> additionalModels;

    public CubeModel(String title, String subTitle, String description, String detail, int textColor,
            String actionText, int lifecycleType, String label, StatisticsModel statistics,
            CubeActionConfig actionConfig, long expireTime) {
        this(title, subTitle, description, 0, detail, textColor, actionText, lifecycleType, label,
                statistics, actionConfig, expireTime);
    }

    public CubeModel(String title, String subTitle, String description, String detail, int textColor,
            AdsViewObject adsViewObject, int lifecycleType, String label, StatisticsModel statistics,
            CubeActionConfig actionConfig, long expireTime) {
        this(title, subTitle, description, 0, detail, textColor, adsViewObject, lifecycleType, label,
                statistics, actionConfig, expireTime);
    }

    /**
     * The constructor every other one reaches. Because two overloads differ only in a String or
     * AdsViewObject seventh parameter, a caller passing a bare null there must cast it to pick
     * one, as the (String) null below does.
     */
    public CubeModel(String title, String subTitle, String description, int iconResId, String detail,
            int textColor, String actionText, int lifecycleType, String label, StatisticsModel statistics,
            CubeActionConfig actionConfig, long expireTime) {
        this.title = title;
        this.subTitle = subTitle;
        this.description = description;
        this.iconResId = iconResId;
        this.detail = detail;
        this.textColor = textColor;
        this.actionText = actionText;
        this.lifecycleType = lifecycleType;
        this.label = label;
        this.statistics = statistics;
        this.actionConfig = actionConfig;
        this.expireTime = expireTime;
    }

    public CubeModel(String title, String subTitle, String description, int iconResId, String detail,
            int textColor, AdsViewObject adsViewObject, int lifecycleType, String label,
            StatisticsModel statistics, CubeActionConfig actionConfig, long expireTime) {
        this(title, subTitle, description, iconResId, detail, textColor, (String) null, lifecycleType,
                label, statistics, actionConfig, expireTime);
        // Set after delegating, since the constructor reached takes no ad object.
        this.adsViewObject = adsViewObject;
    }

    public void setSubTitleColorId(int subTitleColorId) {
        this.subTitleColorId = subTitleColorId;
    }

    public void setClickListener(OnCubeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdditionalModels(List<AdditionalModel> additionalModels) {
        this.additionalModels = additionalModels;
    }
}
