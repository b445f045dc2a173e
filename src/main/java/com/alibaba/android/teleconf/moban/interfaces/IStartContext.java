package com.alibaba.android.teleconf.moban.interfaces;

/** What a component is told when its screen starts (passed to {@link IStoppable#start}). */
public interface IStartContext {
}
