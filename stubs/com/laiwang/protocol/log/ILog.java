/*
 * Stand-in for the long-link client's log source (outside code, not served by any registry): a
 * part of the client names itself with a tag that its trace lines start with.
 */
package com.laiwang.protocol.log;

public interface ILog {
    LogTag getLogTag();

    class LogTag {
        private final String tag;

        public LogTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return tag;
        }
    }
}
