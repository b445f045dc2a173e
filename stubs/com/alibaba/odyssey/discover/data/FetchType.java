/*
 * Stand-in for the discover feed SDK's fetch types (outside code, not served by any registry):
 * which part of a category's feed a request asks for.
 */
package com.alibaba.odyssey.discover.data;

public enum FetchType {
    ALL
}
