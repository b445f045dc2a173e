package com.alibaba.android.teleconf.moban.interfaces;

/** What a meeting component is told when its screen pauses (passed to {@link ISuspendable#pause}). */
public interface IPauseContext {
}
