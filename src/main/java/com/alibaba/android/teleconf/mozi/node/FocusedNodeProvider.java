package com.alibaba.android.teleconf.mozi.node;

/** Proposes the member the user focused (pinned) on the main screen. */
public class FocusedNodeProvider extends AbstractNodeProvider {
}
