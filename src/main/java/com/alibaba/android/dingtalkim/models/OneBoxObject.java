package com.alibaba.android.dingtalkim.models;

/** One box of a conversation's title: the data a one box center tells its listener of when it changes. */
public class OneBoxObject {
}
