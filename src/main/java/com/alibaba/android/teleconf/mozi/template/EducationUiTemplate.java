package com.alibaba.android.teleconf.mozi.template;

/**
 * The conference screen's look for an education class.
 */
public class EducationUiTemplate implements UiTemplate {
}
