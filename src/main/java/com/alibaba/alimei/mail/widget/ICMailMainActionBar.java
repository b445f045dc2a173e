package com.alibaba.alimei.mail.widget;

import android.view.View;

/**
 * The action bar of the mail pages: title (tap opens the folder menu, with an arrow showing its
 * state), back, search and one action button.
 */
public interface ICMailMainActionBar {
    void setTitle(String title);

    void setTitleClickListener(View.OnClickListener listener);

    void setArrowStatus(boolean isUp);

    void setBackClickListener(View.OnClickListener listener);

    void setSearchClickListener(View.OnClickListener listener);

    void showSearch(boolean visible);

    void setAction1ClickListener(View.OnClickListener listener);

    void setAction1IconFont(String iconFont);

    void onUserVisibleHint(boolean visibleToUser);

    void onDestroy();
}
