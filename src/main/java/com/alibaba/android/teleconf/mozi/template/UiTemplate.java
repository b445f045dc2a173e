package com.alibaba.android.teleconf.mozi.template;

/**
 * The look of the conference screen for one kind of meeting (the default or an education class).
 */
public interface UiTemplate {
}
