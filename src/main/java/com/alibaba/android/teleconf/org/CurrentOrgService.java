package com.alibaba.android.teleconf.org;

/** The meeting service of the org the user takes part in the meeting for. */
public interface CurrentOrgService {
}
