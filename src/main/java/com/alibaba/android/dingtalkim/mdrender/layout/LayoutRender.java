package com.alibaba.android.dingtalkim.mdrender.layout;

import org.commonmark.node.Node;
import org.commonmark.renderer.text.TextContentRenderer;

/**
 * Turns a parsed markdown document into the text a message row lays out.
 */
public class LayoutRender {
    private final TextContentRenderer renderer = TextContentRenderer.builder().build();

    public CharSequence render(Node document) {
        return document == null ? "" : renderer.render(document);
    }
}
