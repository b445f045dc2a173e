package com.alibaba.laiwang.photokit.compress;

/**
 * How {@link ImageCompressEngine} compresses a picture. The align style picks the size rule:
 * 0 keeps the picture's size, 1 fits it to the size of pictures sent in chats.
 */
public class CompressConfig {
    private int alignStyle;

    public void setAlignStyle(int alignStyle) {
        this.alignStyle = alignStyle;
    }

    public int getAlignStyle() {
        return alignStyle;
    }
}
