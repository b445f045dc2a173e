/*
 * Stand-in for the camera beauty SDK's texture descriptor (outside code, not served by any
 * registry): a GL texture's id, size and pixel format.
 */
package com.taobao.xsandroidcamerademo;

public class ImgTextureIdInfo {
    public int iId;
    public int iWidth;
    public int iHeight;
    public int iFormat;
}
