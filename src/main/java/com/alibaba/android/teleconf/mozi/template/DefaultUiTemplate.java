package com.alibaba.android.teleconf.mozi.template;

/**
 * The conference screen's look for every meeting without a template of its own.
 */
public class DefaultUiTemplate implements UiTemplate {
}
