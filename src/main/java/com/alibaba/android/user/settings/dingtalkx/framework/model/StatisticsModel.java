package com.alibaba.android.user.settings.dingtalkx.framework.model;

/**
 * What a click on a settings or profile item is recorded with: the page and the control.
 */
public class StatisticsModel {
    private final String page;
    private final String control;

    public StatisticsModel(String page, String control) {
        this.page = page;
        this.control = control;
    }

    @Override
    public String toString() {
        return "StatisticsModel{page=" + page + ", control=" + control + "}";
    }
}
