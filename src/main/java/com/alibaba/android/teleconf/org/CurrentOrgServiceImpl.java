package com.alibaba.android.teleconf.org;

import unnamed.BaseConfService;

/** The session's {@link CurrentOrgService}; no behaviour in this build. */
public class CurrentOrgServiceImpl extends BaseConfService implements CurrentOrgService {
}
