package com.alibaba.android.dingtalkim.voice;

/**
 * Something that runs under a server transaction, identified by its transaction id (null before
 * the server has given one).
 */
public interface ITransaction {

    String getTransactionId();
}
