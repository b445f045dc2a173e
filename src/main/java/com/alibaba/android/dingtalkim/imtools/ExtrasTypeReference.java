/*
 * Fastjson TypeReference that captures the generic type HashMap<String, ExtraValue> for parsing;
 * it also keeps the callback that created it.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

import unnamed.ExtraValue;

public class ExtrasTypeReference extends TypeReference<HashMap<String, ExtraValue>>{
  public final ChatMessageSender.MediaSendCallback owner;

  public ExtrasTypeReference(ChatMessageSender.MediaSendCallback paramCallback) {
    owner = paramCallback;
  }
}
