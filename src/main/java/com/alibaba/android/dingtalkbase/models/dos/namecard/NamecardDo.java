package com.alibaba.android.dingtalkbase.models.dos.namecard;

import java.io.Serializable;

/**
 * A person's business card as a chat message carries it.
 */
public class NamecardDo implements Serializable {
}
