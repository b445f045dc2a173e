package com.alibaba.android.sharpeyes.session.handler.url

/** A page the agent asked to open could not be read or was refused; the message names why. */
class OpenUrlPayloadException(val errorCode: String) : Exception(errorCode)
