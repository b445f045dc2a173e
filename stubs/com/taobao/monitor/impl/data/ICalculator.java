/*
 * Stand-in for the page-load monitor SDK's calculator (outside code, not served by any registry):
 * computes how far a page has drawn, as a fraction.
 */
package com.taobao.monitor.impl.data;

public interface ICalculator {
    float calculate();
}
