/* Stand-in for the maker's database table library (bee): the base of a table row class. */
package com.alibaba.bee.impl.table;

/**
 * A row of a table declared with {@link DBTable}; its columns are the fields marked
 * {@link DBColumn}.
 */
public abstract class BaseTableEntry {
}
