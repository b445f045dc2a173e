package com.alibaba.android.teleconf.mozi.node;

/** Proposes the member of the floating window; on only while the floating window shows. */
public class FloatingNodeProvider extends AbstractNodeProvider {
}
