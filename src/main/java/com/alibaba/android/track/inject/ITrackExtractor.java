package com.alibaba.android.track.inject;

/** SHELL-TODO */
public interface ITrackExtractor {
}
