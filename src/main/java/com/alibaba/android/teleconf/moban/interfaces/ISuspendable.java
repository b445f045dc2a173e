package com.alibaba.android.teleconf.moban.interfaces;

import androidx.annotation.Nullable;

/** A component that follows its screen's pause and resume. */
public interface ISuspendable {

    void pause(@Nullable IPauseContext context);

    void resume(@Nullable IResumeContext context);
}
