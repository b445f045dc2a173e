package com.alibaba.android.sharpeyes.fragment.tool

/** A tall card: while it shows, the main page compresses its own content. */
interface ILongCardFragment
