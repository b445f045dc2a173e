/*
 * Holds a single DentryDatasource for the process, created when the class loads and returned by
 * every getDentryDatasouce call.
 */
package com.alibaba.alimei.cspace.db.datasource;

/** The cloud drive's local stores. */
public final class DatasourceCenter {
    private static final DentryDatasource DENTRY_DATASOURCE = new DentryDatasource();

    private DatasourceCenter() {
    }

    public static DentryDatasource getDentryDatasouce() {
        return DENTRY_DATASOURCE;
    }
}
