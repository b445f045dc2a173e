/*
 * SHELL-TODO stand-in
 */
package com.ut.mini;

public class UTAnalytics {
}
