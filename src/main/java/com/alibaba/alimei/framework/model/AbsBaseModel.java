package com.alibaba.alimei.framework.model;

/**
 * Base of the mail SDK's data models (folders, tags, ...).
 */
public abstract class AbsBaseModel {
}
