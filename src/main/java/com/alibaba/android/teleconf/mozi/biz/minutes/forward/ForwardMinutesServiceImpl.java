package com.alibaba.android.teleconf.mozi.biz.minutes.forward;

import unnamed.BaseConfService;

/** The call's {@link ForwardMinutesService}. */
public class ForwardMinutesServiceImpl extends BaseConfService implements ForwardMinutesService {
}
