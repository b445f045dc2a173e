package com.alibaba.android.teleconf.moban.interfaces;

/** What a meeting component is told when its screen resumes (passed to {@link ISuspendable#resume}). */
public interface IResumeContext {
}
