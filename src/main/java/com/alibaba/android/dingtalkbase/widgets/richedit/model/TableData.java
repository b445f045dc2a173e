/*
 * Holds a table's head rows and body rows as lists of TableRow, and TableItem carries it as its
 * data. Each list is kept by reference and stays null until it is set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

/**
 * Data of a table: head and body rows.
 */
public class TableData implements IData {

    private List<TableRow> head;

    private List<TableRow> body;

    public List<TableRow> getHead() {
        return head;
    }

    public void setHead(List<TableRow> head) {
        this.head = head;
    }

    public List<TableRow> getBody() {
        return body;
    }

    public void setBody(List<TableRow> body) {
        this.body = body;
    }
}
