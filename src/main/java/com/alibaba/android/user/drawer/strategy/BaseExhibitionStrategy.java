package com.alibaba.android.user.drawer.strategy;

/**
 * How a page decides which entries it exhibits; the pages that have such a strategy.
 */
public abstract class BaseExhibitionStrategy {

    /** The pages whose entries follow a strategy. */
    public enum StrategyType {
        /** The new "mine" page. */
        MINE_NEW
    }
}
