/*
 * Stand-in for the dynamic template engine's expression function type (outside code, not served
 * by any registry). The app registers its functions under this type.
 */
package com.taobao.android.dinamicx.expression.parser;

public interface IDXDataParser {
}
