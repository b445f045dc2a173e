package com.alibaba.laiwang.photokit.browser;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/** A picture browser page: which picture is shown, its bitmap, and what each page holds. */
public interface IBrowserFragment {
    int getCurrentIndex();

    /** The bitmap shown on the page; null while it is not loaded. */
    Bitmap getShowBitmap(int index);

    /** The object shown on the current page (the picture, or the message it came with). */
    Object getCurrentObject();

    ArrayList<BaseBrowserFragment.PagerContext> getPagerContexts();

    FragmentActivity getActivity();
}
