package com.alibaba.android.sharpeyes;

/** A screen that ends the assistant itself (stops the session and leaves) when asked to. */
public interface SharpEyesExitHandler {
    void exitSharpEyes();
}
