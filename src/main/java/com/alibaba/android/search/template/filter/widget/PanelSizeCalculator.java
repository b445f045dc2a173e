/*
 * Turns a top offset and a few layout measurements into three sizes for a filter panel: its
 * maximum height, its scroll view's maximum height and the space left below it. A single static
 * method does the arithmetic and returns an immutable PanelSize holder, and the private
 * constructor keeps the class from being instantiated.
 */
package com.alibaba.android.search.template.filter.widget;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 面板尺寸计算器
 * 统一计算面板和ScrollView的最大高度
 */
public final class PanelSizeCalculator {
    private static transient ISurgeon $surgeonFlag;

    private PanelSizeCalculator() {
        // 工具类，禁止实例化
    }

    /**
     * 计算面板尺寸
     *
     * @param offset 顶部偏移
     * @param titleHeight 标题栏高度
     * @param visibleTop 面板最大高度的起算位置
     * @param screenHeight 屏幕高度
     * @param contentPaddingTop ContentView的paddingTop
     * @param bottomPadding 底部预留空间
     * @return 面板尺寸结果
     */
    public static PanelSize computePanelSize(
            int offset,
            int titleHeight,
            int visibleTop,
            int screenHeight,
            int contentPaddingTop,
            int bottomPadding) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-54490765")) {
            return (PanelSize) surgeon.surgeon$dispatch("-54490765",
                    new Object[]{offset, titleHeight, visibleTop, screenHeight, contentPaddingTop, bottomPadding});
        }

        // 面板顶部位置 = 偏移 + 标题栏高度 + ContentView的paddingTop
        int panelTop = offset + titleHeight + Math.max(0, contentPaddingTop);

        // 面板最大高度 = 面板顶部到起算位置的距离（不裁剪到屏幕边界）
        int maxHeight = Math.max(0, panelTop - visibleTop);

        // ScrollView最大高度 = 面板高度 - bottomPadding
        int scrollViewMaxHeight = Math.max(0, maxHeight - Math.max(0, bottomPadding));

        // 底部可用空间 = 屏幕高度 - 面板顶部位置 - bottomPadding
        int bottomAvailable = Math.max(0, screenHeight - panelTop - Math.max(0, bottomPadding));

        // Example: offset 100, title 50, padding 10, visibleTop 0, screen 2000 and bottom 40 give
        // panelTop 160, maxHeight 160, scroll 120 and bottomAvailable 1800; negative paddings
        // count as 0 and each result is clamped at 0.
        return new PanelSize(maxHeight, scrollViewMaxHeight, bottomAvailable);
    }

    /**
     * 面板尺寸结果
     */
    public static final class PanelSize {
        /** 面板最大高度 */
        public final int panelMaxHeight;
        /** ScrollView最大高度 */
        public final int scrollViewMaxHeight;
        /** 底部可用空间 */
        public final int bottomAvailable;

        /**
         * Stores the values as given; all clamping happens in computePanelSize.
         */
        public PanelSize(int panelMaxHeight, int scrollViewMaxHeight, int bottomAvailable) {
            this.panelMaxHeight = panelMaxHeight;
            this.scrollViewMaxHeight = scrollViewMaxHeight;
            this.bottomAvailable = bottomAvailable;
        }
    }

}
