/*
 * Stand-in for the card template SDK's template descriptor (outside code, not served by any
 * registry): a template's name, version and where it is downloaded from.
 */
package com.taobao.android.dinamic.tempate;

public class DinamicTemplate {
    public String name;
    public String version;
    public String templateUrl;
}
