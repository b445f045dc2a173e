/*
 * One table row, held as a list of TableCell where each cell holds its own items. The list stays
 * null until it is set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

/**
 * One row of a table: its cells.
 */
public class TableRow implements java.io.Serializable {

    private List<TableCell> content;

    public List<TableCell> getContent() {
        return content;
    }

    public void setContent(List<TableCell> content) {
        this.content = content;
    }
}
