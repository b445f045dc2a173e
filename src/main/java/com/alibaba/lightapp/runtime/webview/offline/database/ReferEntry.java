/*
 * Persists a mapping from a URL to the mini app that referred it, with a modification time, as a
 * row of the table tb_offline_refer_map. The annotations bind each field to a column, and the
 * static factory builds a row from a ReferInfo.
 */
package com.alibaba.lightapp.runtime.webview.offline.database;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import unnamed.ReferInfo;

@DBTable(name=ReferEntry.TABLE_NAME)
public class ReferEntry extends BaseTableEntry {

    public static final String COLUMN_URL = "url";
    public static final String COLUMN_MINI_APP_ID = "mini_app_id";
    public static final String COLUMN_MODIFY_TIME = "time";
    public static final String TABLE_NAME = "tb_offline_refer_map";

    /**
     * The unique index on url allows at most one row per URL in this table.
     */
    @DBColumn(name = COLUMN_URL, sort =1, uniqueIndexName = "unique_index_url")
    private String url;

    @DBColumn(name = COLUMN_MINI_APP_ID, sort = 2)
    private String miniAppId;

    @DBColumn(name = COLUMN_MODIFY_TIME, sort = 3)
    private long modifyTime;


    /**
     * Copies the three values from the ReferInfo into a new entry and returns null for null input.
     */
    public static ReferEntry toDatabaseEntry(ReferInfo resourceEntry) {
        if (resourceEntry == null) {
            return null;
        }
        ReferEntry obj = new ReferEntry();
        obj.url = resourceEntry.getUrl();
        obj.miniAppId = resourceEntry.getMiniAppId();
        obj.modifyTime = resourceEntry.getModifyTime();
        return obj;
    }

}
