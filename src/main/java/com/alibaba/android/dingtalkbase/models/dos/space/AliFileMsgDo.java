package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;

/**
 * A file of the cloud space to send as a file message.
 */
public class AliFileMsgDo implements Serializable {
}
