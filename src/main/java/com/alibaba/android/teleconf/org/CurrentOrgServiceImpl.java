package com.alibaba.android.teleconf.org;

import unnamed.BaseConfService;

/** The session's {@link CurrentOrgService}. */
public class CurrentOrgServiceImpl extends BaseConfService implements CurrentOrgService {
}
