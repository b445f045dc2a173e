package com.alibaba.android.dingtalkbase.widgets.richedit;

import java.util.List;

import unnamed.TextLink;

/** Finds the links in the text of the rich editor. */
public interface ITextToLinkConverter {
    List<TextLink> convertTextToLink(String text);
}
