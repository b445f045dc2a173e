/*
 * Stand-in for the JSON library's writing options (outside code, not served by any registry):
 * the one option the project asks for, keeping object entries whose value is null.
 */
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    WriteMapNullValue
}
