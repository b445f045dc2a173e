package com.alibaba.alimei.framework.datasource;

/**
 * A group of data changes that the mail store announces to its content observers.
 */
public class DataGroupModel {
}
