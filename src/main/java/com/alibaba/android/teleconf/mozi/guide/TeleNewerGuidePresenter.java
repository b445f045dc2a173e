package com.alibaba.android.teleconf.mozi.guide;

import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Shows one guide tip of the meeting screen next to an anchor view. */
public interface TeleNewerGuidePresenter {

    void create(@Nullable IConfSession confSession, @Nullable View anchorView);

    void show();

    /** Hides the tip when dismiss is true, and lets it go. */
    void dismiss(boolean dismiss);

    void destroy();
}
