package com.alibaba.android.dingtalkim.thread.view

/**
 * A row under a message that shows its thread replies: a reply, or the row that opens the older
 * ones.
 */
abstract class ConvThreadBaseItem
