package com.alibaba.android.rimet.realm.strategy;

/** What a realm strategy decides on: the action and where it comes from. */
public class StrategyContext {
}
