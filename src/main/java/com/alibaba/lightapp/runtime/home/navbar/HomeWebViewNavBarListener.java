/*
 * Declares the calls a page's navigation helper makes on the home header showing it: title and
 * subtitle, the search entry, the "more" menu, the option menus, the title drop list and going
 * back.
 */
package com.alibaba.lightapp.runtime.home.navbar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.ColorInt;

import java.util.List;

import unnamed.TitleDropItem;

/**
 * What the page (through its navigation helper) asks of the home header that shows it: its
 * title, subtitle, search, "more" and option menus, and going back.
 */
public interface HomeWebViewNavBarListener {
    void setMoreMenuIcon(int resource);

    void setMoreMenuText(String text);

    void setMoreMenuVisibility(int visibility);

    void setMoreMenuTag(int key, Object tag);

    void setMoreMenuDisable(boolean disable);

    void hideMoreMenuRedView();

    /**
     * The option menu methods that take an index use it to pick the item they change.
     */
    void setOptionMenuText(int index, String text);

    void setOptionMenuIcon(int index, String url);

    void setOptionMenuIcon(int index, int resourceId);

    void setOptionMenuBackground(Drawable drawable);

    void setOptionMenuBackgroundResource(int resource);

    void setOptionMenuVisibility(int visibility);

    void setOptionMenuVisibility(int index, int visibility);

    void setOptionMenuRedView(int index, int visibility, String redContent);

    void hideOptionMenuRedView(int index);

    void setOptionMenuTag(int index, int key, Object tag);

    void setOptionMenuTextColor(@ColorInt int textColor);

    void setSearch();

    void setTitle(String title);

    void setActionBarVisibilty(boolean visibility);

    void updateSubTitle(String leftIcon, String leftText, boolean canClickEdit);

    void updateRedDotBesideTitle(boolean show);

    void updateTitleRightIcon(boolean start, int id, String text, List<String> colors);

    void resetTitleClickEvent(boolean resetClickEvent);

    void showTitleDropList(List<TitleDropItem> titleDropItems);

    /**
     * Returns whether the back step was handled; HomeH5TabApp passes null and reports the result
     * as Back consumed.
     */
    boolean handleWebViewGoBack(Bundle bundle);
}
