package com.alibaba.lightapp.runtime.weex;

/**
 * What a Weex page implementation serves its screen with (the rendered instance and its
 * helpers); each wrapper gives its own.
 */
public interface IWeexButler {
}
