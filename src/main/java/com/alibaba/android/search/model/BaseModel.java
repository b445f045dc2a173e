package com.alibaba.android.search.model;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.SearchUserIconObject;

import java.util.List;

import unnamed.SearchResultTracker;
import unnamed.ViewLogModel;

/**
 * One search result: what its row shows, what a tap on it does, and the keyword and choose mode of
 * the search that found it. Rows are bound from these getters; the ones a kind of result lacks
 * answer null or false.
 */
public abstract class BaseModel {
    protected String keyword;
    /** 2 is the plain search; other modes pick people or chats for the page that opened the search. */
    protected int chooseMode = 2;
    protected ViewLogModel itemLogModel;
    protected SearchClickLogModel searchClickLogModel;
    protected DataChangeListener dataChangeListener;

    /** The identity of the result, unique among the results of one search. */
    public abstract Object getId();

    /** The kind of result, the item type text of SearchLogConsts.SearchTypeCode. */
    public abstract String getModelType();

    public abstract String getName();

    public abstract String getDesc(Context context);

    /** Opens what the result stands for. */
    public abstract void onClick(Context context, View view);

    public String getDesc2(Context context) {
        return null;
    }

    public String getTag(Context context) {
        return null;
    }

    /** The server's "why it matched" text; SearchUtils.parseExplain reads it. */
    public String getExplain(Context context) {
        return null;
    }

    public List<SearchUserIconObject> getAvatar() {
        return null;
    }

    public PersonStatusObject getPersonStatus() {
        return null;
    }

    public UserIdentityObject getUserIdentityObject() {
        return null;
    }

    public boolean isOrgContact() {
        return false;
    }

    public String getOrgTitle() {
        return null;
    }

    public boolean isRobot() {
        return false;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getChooseMode() {
        return chooseMode;
    }

    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
    }

    /** The log fields of the result; built on first use with the kind and identity of the result. */
    public ViewLogModel getItemLogModel() {
        if (itemLogModel == null) {
            itemLogModel = new ViewLogModel("search_result_show", "search_result_click");
            itemLogModel.put("type", getModelType());
            itemLogModel.put("id", String.valueOf(getId()));
        }
        return itemLogModel;
    }

    /** The click log fields, or null when clicks on this result are not logged by position. */
    public SearchClickLogModel getSearchClickLogModel() {
        return searchClickLogModel;
    }

    public void setSearchClickLogModel(SearchClickLogModel searchClickLogModel) {
        this.searchClickLogModel = searchClickLogModel;
    }

    /** Reports that the user opened this result, with its log fields. */
    public void markItemClick() {
        ViewLogModel logModel = getItemLogModel();
        SearchResultTracker.getInstance().click(logModel.getClickEventName(), logModel.toLogMap());
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    /** Asks for data the row shows that the search did not bring; the listener hears when it came. */
    public void requestExtraData(Context context) {
    }

    protected void notifyDataChanged() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChange();
        }
    }
}
