/*
 * Accepts any name at least four characters long that contains a slash, and prints as FileMatcher.
 */
package unnamed

import com.alibaba.dingtalk.javaoom.monitor.maps.Matcher

/**
 * @singleton
 */
object FilePathMatcher : Matcher {

    override fun match(name: String): Boolean {
        return name.length >= 4 && name.contains("/")
    }

    override fun toString(): String {
        return "FileMatcher"
    }
}
