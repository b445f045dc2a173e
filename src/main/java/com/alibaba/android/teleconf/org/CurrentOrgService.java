package com.alibaba.android.teleconf.org;

/** The service type of the org the user takes part for, registered where orgs are on; no members or behaviour in this build. */
public interface CurrentOrgService {
}
