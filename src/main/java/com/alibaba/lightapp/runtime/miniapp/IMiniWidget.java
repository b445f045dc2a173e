package com.alibaba.lightapp.runtime.miniapp;

/** A mini app widget embedded in a native view. */
public interface IMiniWidget {
}
