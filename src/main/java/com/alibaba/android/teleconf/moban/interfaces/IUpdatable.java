package com.alibaba.android.teleconf.moban.interfaces;

import androidx.annotation.Nullable;

/** A component that is given new data to show. */
public interface IUpdatable {

    void update(@Nullable IUpdateParam data);
}
