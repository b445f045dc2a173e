package com.alibaba.lightapp.runtime;

import android.os.Bundle;
import android.view.View;

/** The navigation bar of a page: its view, its title and color, and who handles going back. */
public interface IWebViewNavBar extends Component {
    View getNavBarView();

    /** What the bar was set up with; null when nothing. */
    Bundle getExtras();

    void setTitle(String title);

    void setThemeColor(int color);

    void setWebViewGoBackCallback(IWebViewGoBackCallback callback);

    void onDestroy();
}
