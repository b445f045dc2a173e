/*
 * Stand-in for the feed SDK's base feed item (outside code, not served by any registry): one item
 * of a feed, known by its uuid.
 */
package com.alibaba.odyssey.bean;

public class BaseFeedItemModel {
    public String uuid;
}
