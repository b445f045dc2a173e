/*
 * Stand-in for the dynamic template engine's widget builder type (outside code, not served by any
 * registry): it makes a new node of its widget.
 */
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object context);
}
