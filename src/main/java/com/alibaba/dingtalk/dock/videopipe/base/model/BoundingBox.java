package com.alibaba.dingtalk.dock.videopipe.base.model;

/**
 * A detected object's box in frame coordinates, as the video pipeline reports it.
 */
public interface BoundingBox {
    float getLeft();

    float getTop();

    float getRight();

    float getBottom();

    float getCenterX();

    float getCenterY();

    float getWidth();

    float getHeight();
}
