/*
 * Stand-in for the picture scan engine's code kinds (outside code, not served by any registry).
 */
package com.alipay.mobile.mascanengine;

public enum MaScanType {
    QR,
    BAR,
    DM,
    PDF417
}
