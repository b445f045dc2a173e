/*
 * Stand-in for the discover feed SDK's page types (outside code, not served by any registry):
 * which feed page a view model serves.
 */
package com.alibaba.odyssey.discover.viewmodel;

public enum FeedPageType {
    DISCOVER
}
