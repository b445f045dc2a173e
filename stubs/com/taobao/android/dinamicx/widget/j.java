/*
 * Stand-in for one of the dynamic template engine's built-in widget nodes (outside code, not
 * served by any registry; the name is the engine build's own) and its builder.
 */
package com.taobao.android.dinamicx.widget;

public class j extends DXWidgetNode {

    public static class b implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object context) {
            return new j();
        }
    }
}
