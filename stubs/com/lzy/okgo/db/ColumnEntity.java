// Stand-in for OkGo's database column description (see com.lzy.okgo.OkGo): a column's name and SQL
// type.
package com.lzy.okgo.db;

public class ColumnEntity {
    public final String columnName;
    public final String columnType;

    public ColumnEntity(String columnName, String columnType) {
        this.columnName = columnName;
        this.columnType = columnType;
    }
}
