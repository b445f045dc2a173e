package com.alibaba.android.mozisdk.mozi.idl.models;

/** The answer to changing the spoken language of a translation. */
public class ChangeSourceLangResultModel {
}
