package com.alibaba.android.teleconf.mozi.mirror;

/** The meeting service of mirroring this client's own video. */
public interface IVideoMirrorService {
}
