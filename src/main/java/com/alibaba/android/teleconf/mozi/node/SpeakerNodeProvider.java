package com.alibaba.android.teleconf.mozi.node;

/** Proposes the member speaking now for the main screen. */
public class SpeakerNodeProvider extends AbstractNodeProvider {
}
