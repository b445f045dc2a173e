package com.alibaba.dingtalk.global.impl.displayer

/**
 * Shows one kind of global content (of type [T]) over whatever page is in front. The factory keeps
 * one displayer per class; [release] drops what it holds when it is no longer wanted.
 */
abstract class AbsGlobalDisplayer<T> {
    open fun release() {}
}
