package com.alibaba.android.mozisdk.mozi.idl.models;

/** The answer to changing the language a translation goes to. */
public class ChangeTranslateLangResultModel {
}
