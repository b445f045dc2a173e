package com.alibaba.android.teleconf.moban.interfaces;

/** What a component is told when its screen stops (passed to {@link IStoppable#stop}). */
public interface IStopContext {
}
