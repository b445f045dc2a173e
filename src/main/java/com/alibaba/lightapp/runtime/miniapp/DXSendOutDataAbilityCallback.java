package com.alibaba.lightapp.runtime.miniapp;

/** Receives the data a widget's template sends out to its host. */
public interface DXSendOutDataAbilityCallback {
}
