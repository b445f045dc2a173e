package com.alibaba.android.teleconf.mozi.biz.minutes.forward;

/** The service type of forwarding a one-to-one call's minutes, registered with its switch; no members or behaviour in this build. */
public interface ForwardMinutesService {
}
