package com.alibaba.android.teleconf.moban.interfaces;

/** The data handed to an {@link IUpdatable} component when what it shows changes. */
public interface IUpdateParam {
}
