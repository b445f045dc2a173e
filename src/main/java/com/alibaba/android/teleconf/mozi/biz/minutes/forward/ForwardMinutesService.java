package com.alibaba.android.teleconf.mozi.biz.minutes.forward;

/** The call service that forwards the minutes of a one-to-one call. */
public interface ForwardMinutesService {
}
