package com.alibaba.android.teleconf.moban.interfaces;

import androidx.annotation.Nullable;

/** A component that follows its screen's start and stop. */
public interface IStoppable {

    void start(@Nullable IStartContext context);

    void stop(@Nullable IStopContext context);
}
