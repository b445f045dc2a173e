/*
 * Stand-in for the page-load monitor library's enum of page-visible algorithms (outside code, not
 * served by any registry): the ways the monitor decides that a page has finished drawing.
 */
package com.taobao.monitor.impl.common;

public enum PageVisibleAlgorithm {
    CANVAS,
    SPECIFIC_VIEW_AREA,
    SHADOW
}
