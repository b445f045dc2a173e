package com.alibaba.android.teleconf.mozi.biz.minutes.forward;

import unnamed.BaseConfService;

/** The call's {@link ForwardMinutesService}; no behaviour in this build. */
public class ForwardMinutesServiceImpl extends BaseConfService implements ForwardMinutesService {
}
