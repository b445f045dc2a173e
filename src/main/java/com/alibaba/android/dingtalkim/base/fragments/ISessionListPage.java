package com.alibaba.android.dingtalkim.base.fragments;

/**
 * A page listing conversations that another module embeds (e.g. the personal session list).
 */
public interface ISessionListPage {
}
