package com.alibaba.android.teleconf.mozi.mirror;

/** The service type of the own video's mirroring, registered where mirroring is on; no members or behaviour in this build. */
public interface IVideoMirrorService {
}
