package com.alibaba.laiwang.photokit.browser2;

/** The new picture browser's pages as the page shows them. */
public class BrowserFragment2 extends BaseBrowserFragment2 {
}
