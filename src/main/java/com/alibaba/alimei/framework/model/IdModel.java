package com.alibaba.alimei.framework.model;

/**
 * A model that carries only an id.
 */
public class IdModel extends AbsBaseModel {
    public long id;

    public long getId() {
        return id;
    }
}
