package com.alibaba.lightapp.runtime.dinamicx.module;

/**
 * The class handed to the template engine as its web image loader when it starts; it has no
 * behaviour of its own under the stand-in template engine.
 */
public class DDDXWebImageImpl {
}
