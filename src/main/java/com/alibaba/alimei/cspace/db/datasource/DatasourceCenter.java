package com.alibaba.alimei.cspace.db.datasource;

/** SHELL-TODO */
public class DatasourceCenter {
}
